/*
 * Request body for updating push and search visibility settings.
 */
package com.sylara.app.data.profile.model;

import com.sylara.app.data.common.RequestBody;

public class ProfileSettingsBody extends RequestBody {

    public boolean isPushOn;
    /**
     * Stays true under both constructors, so it is always sent as true unless a caller changes it.
     */
    public boolean showInSearch = true;

    public ProfileSettingsBody() {
    }

    public ProfileSettingsBody(boolean isPushOn) {
        this.isPushOn = isPushOn;
    }
}
