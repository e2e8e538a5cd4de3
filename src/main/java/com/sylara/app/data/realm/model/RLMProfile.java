package com.sylara.app.data.realm.model;

import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.data.profile.model.Profile;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row holding a Profile as JSON text, like RLMCompany; only token and representation are
 * persisted, profile is rebuilt from the JSON.
 */
public class RLMProfile extends RealmObject {

    @PrimaryKey
    @Index
    private String token;

    private String representation;

    @Ignore
    private Profile profile;

    public RLMProfile() {
    }

    public RLMProfile(Profile profile) {
        this.profile = profile;
        this.token = "profile";
        this.representation = JsonUtil.toJson(profile);
    }

    public String getRepresentation() {
        return representation;
    }

    public Profile getProfile() {
        if (this.profile == null) {
            this.profile = JsonUtil.fromJson(getRepresentation(), Profile.class);
        }
        return this.profile;
    }
}
