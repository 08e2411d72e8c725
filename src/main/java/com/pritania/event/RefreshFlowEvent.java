/*
 * Empty event class; no state travels with it to subscribers.
 */
package com.pritania.event;

public class RefreshFlowEvent {
}
