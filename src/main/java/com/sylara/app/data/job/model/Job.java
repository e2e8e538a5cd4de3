/*
 * Holds a job as the older code reads it, adding its place, owner, counts, image URLs, category
 * tags and paid features to JobBase. The three image fields are read by size with a fallback and
 * written together. The category is the first tag, looked up in the app state. The promoted,
 * highlighted and bumped-up checks compare each feature's expiry with the clock, and updateWith
 * copies every field of this class after JobBase copies its own.
 */
package com.sylara.app.data.job.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.sylara.app.App;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.utils.Images;
import com.sylara.app.utils.date.DateTime;

import java.util.Date;

public class Job extends JobBase {
    public String companyName;
    public Location location;
    public String address;
    public String countryCode;
    public String city;
    public Owner owner;
    public int applicantsCount;
    public int shortlistedApplicantsCount;
    public int newApplicantsCount;
    public String sharingUrl;
    public String imageUrl;
    public String imageUrl160;
    public String imageUrl640;
    /**
     * The JSON key is tags; only the first code is read as the category.
     */
    @JsonProperty("tags")
    public String[] jobCategories;
    public JobFeatures features;
    /** When the job last changed (a closed job: when it was closed). */
    public DateTime updateDate;

    public boolean isActive() {
        return isActive;
    }

    public boolean hasImage() {
        return imageUrl != null && !imageUrl.isEmpty();
    }

    /**
     * 0 is the original, 1 the small (160) and 2 the large (640) copy; a missing copy falls back
     * to the original.
     */
    public String getImageUri(int size) {
        // Any size other than 1 or 2 picks the original; for size 1 with imageUrl160 null, the
        // original imageUrl is returned, which may itself be null.
        String uri = size == 1 ? imageUrl160 : size == 2 ? imageUrl640 : imageUrl;
        return uri != null ? uri : imageUrl;
    }

    /**
     * After a local change all three sizes point at the same URI.
     */
    public void setImageUri(String uri) {
        imageUrl = uri;
        imageUrl160 = uri;
        imageUrl640 = uri;
    }

    /**
     * The placeholder and the error image both come from the job's id, so loading and failure show
     * the same default.
     */
    public int placeholderImageId() {
        return Images.getJobDefaultImageResource(App.getContext(), id);
    }

    public int errorImageId() {
        return Images.getJobDefaultImageResource(App.getContext(), id);
    }

    @JsonIgnore
    public boolean hasCategory() {
        return jobCategories != null && jobCategories.length > 0;
    }

    /**
     * JsonIgnore keeps these derived accessors out of Jackson's mapping.
     */
    @JsonIgnore
    public JobCategory getCategory() {
        // With no tags the default category is used, without asking the app state.
        return hasCategory() ? App.getAppState().getCategoryByCode(jobCategories[0]) : JobCategory.Default;
    }

    @JsonIgnore
    public void setCategory(JobCategory category) {
        // Any earlier tags are dropped for the single code.
        jobCategories = new String[]{category.getCode()};
    }

    public void setPosition(Position position) {
        location = position.getLocation();
        address = position.address;
        countryCode = position.countryCode;
        city = position.city;
    }

    public void setFeatures(JobFeatures features) {
        this.features = features;
    }

    @JsonIgnore
    public boolean isPromoted() {
        // No features, or no info for that feature, counts as not running.
        return isRunning(features == null ? null : features.promoteInfo);
    }

    @JsonIgnore
    public boolean isHighlighted() {
        return isRunning(features == null ? null : features.highlightInfo);
    }

    @JsonIgnore
    public boolean isBumpedUp() {
        return isRunning(features == null ? null : features.bumpUpInfo);
    }

    /**
     * Expects features and its promoteInfo to be non-null.
     */
    public Date promotionExpiresTime() {
        return features.promoteInfo.expires();
    }

    public Date bumpUpTime() {
        return features.bumpUpInfo.created();
    }

    public void updateWith(Job other) {
        super.updateWith(other);
        companyName = other.companyName;
        location = other.location;
        address = other.address;
        countryCode = other.countryCode;
        city = other.city;
        owner = other.owner;
        applicantsCount = other.applicantsCount;
        shortlistedApplicantsCount = other.shortlistedApplicantsCount;
        newApplicantsCount = other.newApplicantsCount;
        sharingUrl = other.sharingUrl;
        imageUrl = other.imageUrl;
        imageUrl160 = other.imageUrl160;
        imageUrl640 = other.imageUrl640;
        jobCategories = other.jobCategories;
        features = other.features;
        updateDate = other.updateDate;
    }

    private static boolean isRunning(JobFeatureInfo info) {
        // expires is compared in epoch milliseconds: with expires 5000, the feature runs at 4999
        // and has ended at 5000.
        return info != null && info.expires > System.currentTimeMillis();
    }
}
