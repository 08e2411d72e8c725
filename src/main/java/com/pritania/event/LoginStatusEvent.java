/*
 * Carries one login flag, fixed in the constructor and never changed.
 */
package com.pritania.event;

public class LoginStatusEvent {
    private final boolean login;

    public LoginStatusEvent(boolean login) {
        this.login = login;
    }
}
