/*
 * Carries no data; posting an instance is the whole signal.
 */
package com.pritania.event;

public class BindingAlertEvent {
}
