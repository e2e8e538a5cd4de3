/*
 * Holds one profile row: a type, a main value, an optional sub value and a list of child rows
 * added after construction. isEmpty checks only the main value, so a row with children but no
 * value still counts as empty.
 */
package com.sylara.app.ui.profile;

import com.sylara.app.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public class ProfileData {
    private final ProfileDataType type;
    private final String value;
    private final String subValue;
    private final List<ProfileData> params = new ArrayList<>();

    public List<ProfileData> getParams() {
        return params;
    }

    public String getValue() {
        return value;
    }

    public String getSubValue() {
        return subValue;
    }

    public ProfileDataType getType() {
        return type;
    }

    public ProfileData(String value, ProfileDataType type) {
        this(value, null, type);
    }

    /**
     * The token argument is stored as the sub value; the two-argument constructor passes null.
     */
    public ProfileData(String value, String token, ProfileDataType type) {
        this.type = type;
        this.value = value;
        this.subValue = token;
    }

    public void addParams(ProfileData params) {
        this.params.add(params);
    }

    public boolean isEmpty() {
        return !Strings.hasValue(value);
    }
}
