/*
 * Carries a new account's avatar URL, first name, last name, e-mail and password as a RequestBody.
 * Every field is final and is set once by the constructor.
 */
package com.sylara.app.data.model;

import com.sylara.app.data.common.RequestBody;

public class RegisterRequestBody extends RequestBody {
    public final String avatarUrl;
    public final String firstname;
    public final String lastname;
    public final String email;
    public final String password;

    public RegisterRequestBody(String avatarUrl, String firstname, String lastname, String email, String password) {
        this.avatarUrl = avatarUrl;
        this.firstname = firstname;
        this.lastname = lastname;
        this.email = email;
        this.password = password;
    }
}
