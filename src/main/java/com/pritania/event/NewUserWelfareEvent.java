/*
 * An empty class; as an event, its type is all it conveys.
 */
package com.pritania.event;

public class NewUserWelfareEvent {
}
