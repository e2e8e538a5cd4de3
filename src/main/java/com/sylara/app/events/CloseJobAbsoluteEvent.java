package com.sylara.app.events;

import com.sylara.app.data.job.model.Job;

//Emitted when users press Close button
public class CloseJobAbsoluteEvent {

    /**
     * The job whose Close button was pressed, passed on unchanged.
     */
    final Job job;

    public CloseJobAbsoluteEvent(Job job) {
        this.job = job;
    }

    public Job getJob() {
        return job;
    }
}
