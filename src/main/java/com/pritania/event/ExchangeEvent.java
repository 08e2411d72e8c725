/*
 * Empty signal type; listeners match on the class, not on content.
 */
package com.pritania.event;

public class ExchangeEvent {
}
