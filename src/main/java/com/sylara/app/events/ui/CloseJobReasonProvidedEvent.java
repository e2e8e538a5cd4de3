/*
 * Carries a CloseJobReason together with the Job it belongs to, posted on the UI bus.
 */
package com.sylara.app.events.ui;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.events.base.UIEvent;
import com.sylara.app.ui.model.CloseJobReason;

public class CloseJobReasonProvidedEvent extends UIEvent {

    private final CloseJobReason reason;
    private final Job job;

    public CloseJobReasonProvidedEvent(CloseJobReason reason, Job job) {
        this.reason = reason;
        this.job = job;
    }

    public CloseJobReason getReason() {
        return reason;
    }

    /**
     * This getter is named job(), not getJob(), unlike getReason().
     */
    public Job job() {
        return job;
    }
}
