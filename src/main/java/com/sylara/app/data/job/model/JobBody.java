/*
 * Request body for posting a job, filled either from an existing Job or from a Company's stored
 * info. The category travels as a one-element array under the JSON key "tags".
 */
package com.sylara.app.data.job.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.sylara.app.App;
import com.sylara.app.data.common.RequestBody;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.model.JobCategory;

public class JobBody extends RequestBody {
    public String imageUrl;
    public String description;
    public String address;
    public Location location;
    public String companyName;
    public String countryCode;
    public String city;
    @JsonProperty("tags")
    public String[] jobCategories;
    public boolean byCompany;

    public JobBody() {
    }

    public JobBody(Job job) {
        byCompany = false;
        // Only the first image URI is sent; with no image, imageUrl stays null.
        imageUrl = job.hasImage() ? job.getImageUri(0) : null;
        description = job.description;
        address = job.address;
        location = job.location;
        companyName = job.companyName;
        countryCode = job.countryCode;
        city = job.city;
        setCategory(job.getCategory());
    }

    public JobBody(Company company) {
        // Only the company's name and location fields are copied; description, imageUrl and
        // jobCategories stay null until set.
        byCompany = true;
        address = company.info.address;
        location = company.info.location;
        companyName = company.info.name;
        countryCode = company.info.countryCode;
        city = company.info.city;
    }

    @JsonIgnore
    public void setCategory(JobCategory category) {
        // Replaces any earlier array; category must be non-null.
        jobCategories = new String[]{category.getCode()};
    }

    @JsonIgnore
    public JobCategory getCategory() {
        // A null or empty array gives JobCategory.Default. Otherwise only the first code is looked
        // up through the app state.
        return jobCategories == null || jobCategories.length == 0
                ? JobCategory.Default
                : App.getAppState().getCategoryByCode(jobCategories[0]);
    }
}
