/*
 * Plain holder of the four ids that identify an application whose status changed: application,
 * job, applicant and job owner.
 */
package com.sylara.app.data.job.model;

public class JobApplicationStatusChanged {
    public int jobApplicationId;
    public int jobId;
    public int jobApplicantId;
    public int jobOwnerId;
}
