/*
 * Request body posted to user/phone, carrying the phone number exactly as the caller gives it.
 */
package com.sylara.app.data.profile.model;

import com.sylara.app.data.common.RequestBody;

public class PhoneUpdateBody extends RequestBody {
    public final String phoneNumber;

    public PhoneUpdateBody(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
