/*
 * Has no members beyond the default constructor; the class itself is the signal.
 */
package com.pritania.event;

public class ResetFloatEvent {
}
