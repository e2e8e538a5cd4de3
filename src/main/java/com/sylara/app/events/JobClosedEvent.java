/*
 * Carries the reason a job was closed and an optional message.
 */
package com.sylara.app.events;

import com.sylara.app.ui.model.CloseJobReason;

//Emited when users select reason to Close the Job
public class JobClosedEvent {
    final CloseJobReason reason;
    final String message;

    public CloseJobReason getReason() {
        return reason;
    }

    public String getMessage() {
        return message;
    }

    /**
     * With only a reason, the message defaults to an empty string rather than null.
     */
    public JobClosedEvent(CloseJobReason reason) {
        this(reason, "");
    }

    public JobClosedEvent(CloseJobReason reason, String message) {
        this.reason = reason;
        this.message = message;
    }
}
