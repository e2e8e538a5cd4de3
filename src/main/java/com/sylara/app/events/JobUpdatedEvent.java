package com.sylara.app.events;

import com.sylara.app.data.job.model.Job;

//Emited when job updated via PubNub
public class JobUpdatedEvent {

    /**
     * The job as received in the PubNub update.
     */
    private final Job job;

    public JobUpdatedEvent(Job job) {
        this.job = job;
    }

    public Job getJob() {
        return job;
    }
}
