/*
 * Holds nothing; subscribers act on receiving an instance of this class.
 */
package com.pritania.event;

public class GetActiveEvent {
}
