/*
 * A dataless event; every instance means the same to subscribers.
 */
package com.pritania.event;

public class FragmentOutTimeEvent {
}
