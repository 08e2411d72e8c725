/*
 * Dataless event; handlers receive an instance but have nothing to read.
 */
package com.pritania.event;

public class SignInEvent {
}
