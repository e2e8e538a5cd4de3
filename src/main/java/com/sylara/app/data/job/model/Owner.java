package com.sylara.app.data.job.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.sylara.app.App;
import com.sylara.app.data.profile.model.BaseProfile;
import com.sylara.app.utils.date.DateTime;

import java.util.Calendar;

public class Owner extends BaseProfile {
    public DateTime lastOnline;

    /**
     * Online while lastOnline plus the configured interval, in minutes, is not before now. Exactly
     * now still counts as online. lastOnline must be non-null. Worked out, not data: the JSON copy
     * of a profile (AppState.getProfile, the chat arguments) leaves it out.
     */
    @JsonIgnore
    public boolean isOnline() {
        final DateTime onlineDefault = lastOnline.withFieldAdded(Calendar.MINUTE, App.getAppState().getSystemSettings().defaultOnlineStatusInterval);
        return !onlineDefault.isBeforeNow();
    }
}
