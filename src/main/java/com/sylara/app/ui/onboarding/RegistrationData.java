/*
 * Mutable holder for a new user's name, email, password and avatar URL.
 */
package com.sylara.app.ui.onboarding;

public class RegistrationData {
    public String firstname;
    public String lastname;
    public String email;
    public String password;
    public String avatarUrl;

    /**
     * The avatar URL comes first here, ahead of the name fields, unlike the field order.
     */
    public RegistrationData(String avatarUrl, String firstname, String lastname, String email, String password) {
        this.avatarUrl = avatarUrl;
        this.firstname = firstname;
        this.lastname = lastname;
        this.email = email;
        this.password = password;
    }

    public RegistrationData() {
    }
}
