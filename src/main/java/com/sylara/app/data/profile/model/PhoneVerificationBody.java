/*
 * Request body posted to user/phone/verification, carrying the code to be checked.
 */
package com.sylara.app.data.profile.model;

import com.sylara.app.data.common.RequestBody;

public class PhoneVerificationBody extends RequestBody {

    public final String phoneVerificationCode;

    public PhoneVerificationBody(String phoneVerificationCode) {
        this.phoneVerificationCode = phoneVerificationCode;
    }
}
