/*
 * UI event that carries a Profile and a deeplink-mode flag; both are final and are set once in the
 * constructor.
 */
package com.sylara.core.events;

import com.sylara.core.models.Profile;

public class AuthorizationEvent extends UIEvent {
    private final Profile profile;
    private final boolean deeplinkMode;

    public AuthorizationEvent(Profile profile, boolean deeplinkMode) {
        super();
        this.profile = profile;
        this.deeplinkMode = deeplinkMode;
    }

    public Profile getProfile() {
        return profile;
    }
}
