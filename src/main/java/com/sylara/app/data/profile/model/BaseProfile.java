/*
 * Common profile fields read from JSON, with helpers for the display name, avatar choice and
 * copying. Equality rests on the class and the numeric id alone.
 */
package com.sylara.app.data.profile.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.utils.Strings;

public class BaseProfile {
    public long id;
    public boolean hasPhone;
    public boolean isPhoneVerified;
    @JsonProperty("lastname")
    public String lastName;
    @JsonProperty("firstname")
    public String firstName;
    public String companyName;
    @JsonProperty("avatarUrl")
    private String avatarUrl;
    @JsonProperty("avatarUrl640")
    private String avatarUrl640;
    @JsonProperty("avatarUrl160")
    private String avatarUrl160;

    /**
     * Joins both names only when both are set and the last name is not ".". Otherwise it uses the
     * first name, or else the last name. For example, "Ann" and "." give "Ann".
     */
    public String getFullName() {
        return (Strings.hasValue(firstName) && Strings.hasValue(lastName) && !lastName.equals(".")) ? firstName + " " + lastName : Strings.hasValue(
                firstName) ? firstName : lastName;
    }

    public boolean hasAvatar() {
        // A URL containing "default_" counts as a placeholder, so the profile is treated as having
        // no avatar.
        return Strings.hasValue(avatarUrl) && !avatarUrl.contains("default_");
    }

    public String getOriginalAvatarUri() {
        return avatarUrl;
    }

    /**
     * All three sizes get the same URI, so getAvatarUri returns it straight away.
     */
    public void setOriginalAvatarUri(String avatarUri) {
        avatarUrl = avatarUri;
        avatarUrl640 = avatarUri;
        avatarUrl160 = avatarUri;
    }

    public String getAvatarUri(AvatarMode avatarMode) {
        // Returns the 640 variant, and otherwise the mode's fallback drawable URI.
        return hasAvatar() ? avatarUrl640 : avatarMode.avatarUri();
    }

    public <T> T copy() {
        // A JSON round trip gives an independent copy of the serialized fields. The cast is
        // unchecked, so a T the caller picks wrongly fails with ClassCastException where the
        // result is assigned.
        return (T) JsonUtil.fromJson(JsonUtil.toJson(this), this.getClass());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        BaseProfile that = (BaseProfile) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits, matching the id-only equals.
        return (int) (id ^ (id >>> 32));
    }
}
