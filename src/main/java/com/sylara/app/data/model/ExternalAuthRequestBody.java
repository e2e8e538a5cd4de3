/*
 * Request body pairing an external access token with a Role, stored in the field userType rather
 * than under the parameter's name.
 */
package com.sylara.app.data.model;

import com.sylara.app.data.common.RequestBody;
import com.sylara.app.data.profile.model.Role;

public class ExternalAuthRequestBody extends RequestBody {
    public final String accessToken;
    public final Role userType;

    public ExternalAuthRequestBody(String accessToken, Role profileType) {
        this.accessToken = accessToken;
        this.userType = profileType;
    }
}
