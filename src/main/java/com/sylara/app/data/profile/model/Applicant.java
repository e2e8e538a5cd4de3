/*
 * A profile extended with its job application info and unread message count.
 */
package com.sylara.app.data.profile.model;

import com.sylara.app.data.job.model.JobApplicationInfo;

public class Applicant extends Profile {
    public JobApplicationInfo applicationInfo;
    public int unreadMessages;
}
