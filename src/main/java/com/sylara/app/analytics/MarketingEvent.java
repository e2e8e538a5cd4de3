package com.sylara.app.analytics;

import com.sylara.app.App;

/**
 * Conversion events for the campaign trackers. fire() posts the constant to the app bus.
 */
public enum MarketingEvent {
    RegistrationCompleted,
    RegisteredEmployer,
    RegisteredJobseeker,
    JobPosted,
    PublishedEmployer,
    AppliedForJob,
    FirstApply,
    JobseekerShortlisted,
    MessageSend;

    public void fire() {
        App.getBus().post(this);
    }
}
