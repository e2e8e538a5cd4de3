/*
 * Lists authentication actions, each pairing an action string with an auth type, and finds the
 * action for a given string.
 */
package com.sylara.app.ui.onboarding;

public enum AuthAction {

    None("none", "none"),
    Facebook("com.sylara.app.data.auth.Facebook", "facebook"),
    FacebookLogin("com.sylara.app.data.auth.FacebookLogin", "facebook"),
    FacebookRegistration("com.sylara.app.data.auth.FacebookRegistration", "facebook"),
    Google("com.sylara.app.data.auth.Google", "google"),
    GoogleLogin("com.sylara.app.data.auth.GoogleLogin", "google"),
    GoogleRegistration("com.sylara.app.data.auth.GoogleRegistration", "google"),
    EmailLogin("com.sylara.app.data.auth.EmailLogin", "email"),
    DeeplinkEmailLogin("com.sylara.app.data.auth.DeeplinkEmailLogin", "deeplink-email"),
    EmailRegistration("com.sylara.app.data.auth.EmailRegistration", "email");

    /**
     * Matches the whole string exactly; an unknown string, or null since equals(null) is false,
     * gives None, and so does "none" itself.
     */
    public static AuthAction fromAction(String action) {
        for (AuthAction value : values()) {
            if (value.getAction().equals(action)) {
                return value;
            }
        }
        return None;
    }

    private final String action;

    /**
     * Several actions share one type, such as Facebook, FacebookLogin and FacebookRegistration all
     * using "facebook", so the type alone cannot identify an action.
     */
    private final String authType;


    public String getAction() {
        return action;
    }

    public String getAuthType() {
        return authType;
    }

    AuthAction(String action, String authType) {
        this.action = action;
        this.authType = authType;
    }
}
