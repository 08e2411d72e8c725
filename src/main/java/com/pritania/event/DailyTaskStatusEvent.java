/*
 * Has no fields, so any two instances mean the same.
 */
package com.pritania.event;

public class DailyTaskStatusEvent {
}
