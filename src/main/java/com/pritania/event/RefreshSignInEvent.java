/*
 * A marker type without fields; its arrival is the message.
 */
package com.pritania.event;

public class RefreshSignInEvent {
}
