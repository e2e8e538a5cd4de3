package com.sylara.app.data.realm.model;

import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.data.system.model.SystemSettings;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row holding the SystemSettings as JSON text, like RLMCompany; only token and representation are
 * persisted, settings is rebuilt from the JSON.
 */
public class RLMSystemSettings extends RealmObject {

    @PrimaryKey
    @Index
    private String token;

    private String representation;

    @Ignore
    private SystemSettings settings;

    public RLMSystemSettings() {
    }

    public RLMSystemSettings(SystemSettings settings) {
        this.settings = settings;
        this.token = "settings";
        this.representation = JsonUtil.toJson(settings);
    }

    public String getRepresentation() {
        return representation;
    }

    public SystemSettings getSettings() {
        if (this.settings == null) {
            this.settings = JsonUtil.fromJson(getRepresentation(), SystemSettings.class);
        }
        return this.settings;
    }
}
