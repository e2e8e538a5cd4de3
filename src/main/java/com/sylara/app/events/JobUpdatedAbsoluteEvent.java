package com.sylara.app.events;

import com.sylara.app.data.job.model.Job;

//When job by current user was updated via PubNub
public class JobUpdatedAbsoluteEvent {
    public Job getJob() {
        return job;
    }

    /**
     * The job as received from PubNub, not reloaded from elsewhere.
     */
    final Job job;

    public JobUpdatedAbsoluteEvent(Job job) {
        this.job = job;
    }
}
