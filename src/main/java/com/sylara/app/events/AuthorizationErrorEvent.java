/*
 * Carries the error text of a failed authorization to whoever handles the event.
 */
package com.sylara.app.events;

public class AuthorizationErrorEvent {
    private final String error;

    public AuthorizationErrorEvent(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
