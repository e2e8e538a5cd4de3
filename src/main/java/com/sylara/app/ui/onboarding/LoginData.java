package com.sylara.app.ui.onboarding;

/**
 * E-mail sign-in fields, carried in an intent through Parcels, so it keeps a no-argument
 * constructor.
 */
public class LoginData {
    public String email;
    public String password;

    public LoginData() {
    }

    public LoginData(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
