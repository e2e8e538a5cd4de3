/*
 * Profile of the chat participant. It adds address, response figures, role, images, location, job
 * application info and experience to the fields inherited from Owner.
 */
package com.sylara.app.data.chat.model;

import com.sylara.app.data.job.model.JobApplicationInfo;
import com.sylara.app.data.job.model.Owner;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.utils.date.DateTime;

public class Companion extends Owner {
    public String address;
    public double responseRate;
    public long responseTime;
    public Role userType;
    public String[] profileImagesUrls;
    public Location location;
    public JobApplicationInfo[] applicationsInfo;
    public DateTime createDate;
    public int experienceLength;
}
