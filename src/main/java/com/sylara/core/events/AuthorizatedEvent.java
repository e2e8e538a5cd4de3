/*
 * Carries no data. TelemetryTracker reacts to it by aliasing the user ID read from Preferences.
 */
package com.sylara.core.events;

public class AuthorizatedEvent extends UIEvent {
    public AuthorizatedEvent() {
        super();
    }
}
