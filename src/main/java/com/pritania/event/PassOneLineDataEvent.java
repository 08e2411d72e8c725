/*
 * Contains no fields, so every instance carries identical information.
 */
package com.pritania.event;

public class PassOneLineDataEvent {
}
