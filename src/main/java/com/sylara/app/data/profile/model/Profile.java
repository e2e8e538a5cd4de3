/*
 * Full user profile as exchanged with the user/profile endpoints. It adds contact, location,
 * experience and session fields to Owner. Its helpers build a one-line experience summary and copy
 * location fields in from a Position.
 */
package com.sylara.app.data.profile.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.sylara.app.data.job.model.Owner;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.utils.Strings;

import java.util.List;

public class Profile extends Owner {
    public String email;
    public String about;
    public String education;
    public String languages;
    /**
     * -1 marks an unset length. Both it and 0 count as no experience in hasExperience.
     */
    public int experienceLength = -1;
    public Role userType;
    @JsonProperty
    public String city;
    @JsonProperty
    public String address;
    @JsonProperty
    public Location location;
    @JsonProperty
    public String countryCode;
    public List<Experience> previousExperience;

    public String sessionToken;
    public String masterToken;
    public boolean onBoardingCompleted;

    @JsonIgnore
    public String getExperienceShortDescription(Context context) {
        String experienceDescription;
        if (previousExperience == null || previousExperience.isEmpty()) {
            experienceDescription = Strings.getExreprienceText(context, experienceLength);
        } else {
            Experience experience = previousExperience.get(0);
            if (experience.isEmpty()) {
                experienceDescription = Strings.getExreprienceText(context, experienceLength);
            } else {
                String position = Strings.fromCharSequence(experience.position);
                String company = Strings.fromCharSequence(experience.company);
                // The bullet separator is added only when both parts are non-empty.
                String sep = position.isEmpty() || company.isEmpty() ? "" : " \u2022 ";
                experienceDescription = position + sep + company;
            }
        }
        return experienceDescription;
    }

    @Override
    public String getFullName() {
        // Joins both names as they are, without the "." and missing-name handling of the
        // BaseProfile version.
        return firstName + " " + lastName;
    }

    public boolean hasExperience() {
        return experienceLength > 0;
    }

    public boolean hasWorkplaceExperience() {
        // Requires at least one listed job and a positive length; either alone is not enough.
        return previousExperience != null && !previousExperience.isEmpty() && experienceLength > 0;
    }

    public void setPosition(Position position) {
        // The position must be non-null. All four fields are overwritten, including with null
        // values.
        this.location = position.getLocation();
        this.address = position.address;
        this.city = position.city;
        this.countryCode = position.countryCode;
    }

    public int getPreviousJobCount() {
        return previousExperience == null ? 0 : previousExperience.size();
    }
}
