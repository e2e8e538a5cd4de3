package com.sylara.app.events;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.events.base.AbsoluteEvent;

//to initiate create new job go throw environment(preFilled with User Data) step
public class PostJobAbsoluteEvent extends AbsoluteEvent {
    /**
     * The job used to prefill the new job form.
     */
    final Job job;

    public PostJobAbsoluteEvent(Job job) {
        this.job = job;
    }

    public Job getJob() {
        return job;
    }
}
