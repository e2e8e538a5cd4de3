/*
 * Immutable request body that asks for an application's status to change, naming the applicant
 * record by id and carrying the new status and an interview date.
 */
package com.sylara.app.data.job.model;

import com.sylara.app.data.common.RequestBody;
import com.sylara.app.data.profile.model.ApplicationStatus;
import com.sylara.app.utils.date.DateTime;

public class ApplicationStatusBody extends RequestBody {

    public final long jobApplicantId;
    public final ApplicationStatus applicationStatus;
    /**
     * Stored exactly as passed, null included; the constructor does no checks on any field.
     */
    public final DateTime interviewDate;

    public ApplicationStatusBody(long jobApplicantId, ApplicationStatus applicationStatus, DateTime interviewDate) {
        super();
        this.jobApplicantId = jobApplicantId;
        this.applicationStatus = applicationStatus;
        this.interviewDate = interviewDate;
    }
}
