/*
 * An empty event class whose type alone tells subscribers something happened.
 */
package com.pritania.event;

public class CoinChangeEvent {
}
