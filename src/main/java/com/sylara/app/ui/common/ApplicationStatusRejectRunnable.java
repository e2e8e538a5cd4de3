/*
 * Wraps a binder and a reject-applicant event as a Runnable whose run passes the event to the
 * binder's reject-status handler, so the status view can be bound at a later point.
 */
package com.sylara.app.ui.common;

import com.sylara.app.events.RejectApplicantAbsoluteEvent;

final class ApplicationStatusRejectRunnable implements Runnable {
    private final JSJobProfileFragment.ApplicationStatusBinder binder;
    private final RejectApplicantAbsoluteEvent event;

    private ApplicationStatusRejectRunnable(JSJobProfileFragment.ApplicationStatusBinder binder, RejectApplicantAbsoluteEvent event) {
        this.binder = binder;
        this.event = event;
    }

    private static Runnable create(JSJobProfileFragment.ApplicationStatusBinder binder, RejectApplicantAbsoluteEvent event) {
        return new ApplicationStatusRejectRunnable(binder, event);
    }

    /**
     * Each call builds a new instance that holds both references until it runs and uses them for
     * nothing else.
     */
    public static Runnable of(JSJobProfileFragment.ApplicationStatusBinder binder, RejectApplicantAbsoluteEvent event) {
        return create(binder, event);
    }

    @Override
    public void run() {
        binder.bindRejectStatusAction(event);
    }
}
