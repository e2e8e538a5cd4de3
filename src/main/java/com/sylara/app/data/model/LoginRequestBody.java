/*
 * Login body whose role is read from app state when the object is built, so it reflects the role
 * set at that moment rather than when sent.
 */
package com.sylara.app.data.model;

import com.sylara.app.App;
import com.sylara.app.data.common.RequestBody;
import com.sylara.app.data.profile.model.Role;

public class LoginRequestBody extends RequestBody {
    public final String email;
    public final String password;
    public final Role userType;

    public LoginRequestBody(String username, String password) {
        this.email = username;
        this.password = password;
        this.userType = App.getAppState().getRole();
    }
}
