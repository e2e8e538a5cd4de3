/*
 * Request body carrying only an email address, fixed at construction.
 */
package com.sylara.app.data.model;

import com.sylara.app.data.common.RequestBody;

public class ForgotPasswordBody extends RequestBody {
    public final String email;

    public ForgotPasswordBody(String email) {
        this.email = email;
    }
}
