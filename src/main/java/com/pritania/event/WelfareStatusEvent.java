/*
 * No fields at all; subscribers tell it apart only by its type.
 */
package com.pritania.event;

public class WelfareStatusEvent {
}
