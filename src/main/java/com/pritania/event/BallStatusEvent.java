/*
 * Fieldless marker event; subscribers recognize it only by its class.
 */
package com.pritania.event;

public class BallStatusEvent {
}
