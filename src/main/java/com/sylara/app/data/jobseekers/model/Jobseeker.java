/*
 * Job seeker profile data added on top of BaseProfile: location, image URLs, experience length and
 * entries, and last-online and creation times, all public and mutable.
 */
package com.sylara.app.data.jobseekers.model;

import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.profile.model.BaseProfile;
import com.sylara.app.data.profile.model.Experience;
import com.sylara.app.utils.date.DateTime;

import java.util.List;

public class Jobseeker extends BaseProfile {
    public Location location;
    public List<String> profileImagesUrls;
    public int experienceLength;
    public List<Experience> previousExperience;
    public DateTime lastOnline;
    public DateTime createDate;
}
