/*
 * Carries the complaint reason the user picked, plus an optional message.
 */
package com.sylara.app.events;

import com.sylara.app.ui.model.ComplaintReason;

//Emited when users select reason to Complain
public class ComplaintResonSelectedEvent {

    final ComplaintReason reason;
    final String message;

    public ComplaintReason getReason() {
        return reason;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Without a message, the event stores an empty string, so getMessage never returns null for
     * events built here.
     */
    public ComplaintResonSelectedEvent(ComplaintReason reason) {
        this(reason, "");
    }

    public ComplaintResonSelectedEvent(ComplaintReason reason, String message) {
        this.reason = reason;
        this.message = message;
    }
}
