/*
 * Carries the signed-in profile and a flag telling whether the sign-in came through a deep link.
 */
package com.sylara.app.events;

import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.events.base.UIEvent;

public class AuthorizationEvent extends UIEvent {
    private final Profile profile;
    private final boolean deeplinkMode;

    public AuthorizationEvent(Profile profile, boolean deeplinkMode) {
        this.profile = profile;
        this.deeplinkMode = deeplinkMode;
    }

    public Profile getProfile() {
        return profile;
    }

    public boolean isDeeplinkMode() {
        return deeplinkMode;
    }

    /**
     * A user counts as new while the profile has not completed onboarding; a null profile makes
     * this throw.
     */
    public boolean isNewUser() {
        return !profile.onBoardingCompleted;
    }
}
