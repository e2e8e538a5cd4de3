/*
 * Immutable request body carrying a job status and a closing reason as raw integer codes.
 */
package com.sylara.app.data.job.model;

public class JobStatusBody {
    public final int jobStatus;
    public final int jobClosingReason;

    public JobStatusBody(int jobStatus, int jobClosingReason) {
        this.jobStatus = jobStatus;
        this.jobClosingReason = jobClosingReason;
    }
}
