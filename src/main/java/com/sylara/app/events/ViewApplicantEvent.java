/*
 * Carries a job id and an applicant id as plain longs, fixed at construction and read through
 * jobId and applicantId.
 */
package com.sylara.app.events;

import com.sylara.app.events.base.AbsoluteEvent;

public class ViewApplicantEvent extends AbsoluteEvent {
    private final long jobId;
    private final long applicantId;

    public ViewApplicantEvent(long jobId, long applicantId) {

        this.jobId = jobId;
        this.applicantId = applicantId;
    }

    public long applicantId() {
        return applicantId;
    }

    public long jobId() {
        return jobId;
    }
}
