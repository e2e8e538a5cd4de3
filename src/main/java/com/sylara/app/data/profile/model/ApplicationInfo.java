/*
 * Job application info extended with the company name and company owner id.
 */
package com.sylara.app.data.profile.model;

import com.sylara.app.data.job.model.JobApplicationInfo;

public class ApplicationInfo extends JobApplicationInfo {
    public String companyName;
    public int companyOwnerId;

    /**
     * Field-by-field shallow copy: object fields such as dates are shared with the original. A
     * JobApplicationInfo field not assigned here stays at its default in the copy.
     */
    public ApplicationInfo copy() {
        ApplicationInfo info = new ApplicationInfo();
        info.jobId = this.jobId;
        info.jobDescription = this.jobDescription;
        info.jobIsActive = this.jobIsActive;
        info.status = this.status;
        info.statusChangedDate = this.statusChangedDate;
        info.interviewDate = this.interviewDate;
        info.expirationDate = this.expirationDate;
        info.companyName = this.companyName;
        info.companyOwnerId = this.companyOwnerId;
        return info;
    }
}
