/*
 * Request body that copies a Profile's editable fields so they can be sent to the server as JSON.
 * Jackson annotations give three fields different JSON keys from their Java names, while the other
 * public fields go out under their own names. The empty constructor leaves every field at its
 * default, and the Profile constructor fills all fields except profileImagesUrls.
 */
package com.sylara.app.data.profile.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.sylara.app.data.common.RequestBody;
import com.sylara.app.data.location.model.Location;

import java.util.List;

public class ProfileBody extends RequestBody {

    /**
     * Serialized under the all-lowercase key "firstname", and lastName under "lastname".
     */
    @JsonProperty("firstname")
    public String firstName;

    @JsonProperty("lastname")
    public String lastName;

    @JsonProperty("avatarImageUrl")
    public String avatarUrl;

    public int experienceLength;
    public List<Experience> previousExperience;

    public String address;
    public Location location;
    public String education;
    public String languages;
    public String about;

    public Role userType;
    public boolean isOnboardingCompleted;

    public String countryCode;
    public String city;

    public List<String> profileImagesUrls;

    public ProfileBody() {
    }

    /**
     * The avatar comes from getOriginalAvatarUri() rather than a plain field, and
     * profileImagesUrls is not copied, so it stays null. The lists and Location are assigned by
     * reference, not copied.
     */
    public ProfileBody(Profile profile) {
        firstName = profile.firstName;
        lastName = profile.lastName;
        avatarUrl = profile.getOriginalAvatarUri();
        experienceLength = profile.experienceLength;
        previousExperience = profile.previousExperience;
        address = profile.address;
        location = profile.location;
        education = profile.education;
        languages = profile.languages;
        about = profile.about;
        userType = profile.userType;
        isOnboardingCompleted = profile.onBoardingCompleted;
        countryCode = profile.countryCode;
        city = profile.city;
    }
}
