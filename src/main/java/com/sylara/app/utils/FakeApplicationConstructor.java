/*
 * Builds a profile Application model from a job and that job's application info. The job itself is
 * attached, and the job id, description, active flag and company fields are copied into a new
 * ApplicationInfo. The status and its change, interview and expiration dates come from the job
 * application info.
 */
package com.sylara.app.utils;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.job.model.JobApplicationInfo;
import com.sylara.app.data.profile.model.Application;
import com.sylara.app.data.profile.model.ApplicationInfo;

public abstract class FakeApplicationConstructor {
    /**
     * A private constructor on an abstract class means no instances and no outside subclasses, so
     * only the static factory is usable.
     */
    private FakeApplicationConstructor() {}

    public static Application makeFrom(Job job, JobApplicationInfo jobApplicationInfo) {
        Application application = new Application();
        application.job = job;
        application.applicationInfo = new ApplicationInfo();
        // The job id is narrowed to int here, as is the owner id below.
        application.applicationInfo.jobId = (int) job.id;
        application.applicationInfo.jobDescription = job.description;
        application.applicationInfo.jobIsActive = job.isActive;
        application.applicationInfo.status = jobApplicationInfo.status;
        application.applicationInfo.statusChangedDate = jobApplicationInfo.statusChangedDate;
        application.applicationInfo.interviewDate = jobApplicationInfo.interviewDate;
        application.applicationInfo.expirationDate = jobApplicationInfo.expirationDate;
        application.applicationInfo.companyName = job.companyName;
        // The job must have a non-null owner, or this line throws a NullPointerException.
        application.applicationInfo.companyOwnerId = (int) job.owner.id;
        return application;
    }
}
