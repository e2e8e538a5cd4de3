/*
 * Holds a binder and a shortlisted event and, when run, hands the event to the binder's
 * shortlist-status handler, which lets the shortlist binding be posted as a Runnable.
 */
package com.sylara.app.ui.common;

import com.sylara.app.events.ShortlistedAbsoluteEvent;

final class ApplicationStatusShortlistRunnable implements Runnable {
    private final JSJobProfileFragment.ApplicationStatusBinder binder;
    private final ShortlistedAbsoluteEvent event;

    private ApplicationStatusShortlistRunnable(JSJobProfileFragment.ApplicationStatusBinder binder, ShortlistedAbsoluteEvent event) {
        this.binder = binder;
        this.event = event;
    }

    private static Runnable create(JSJobProfileFragment.ApplicationStatusBinder binder, ShortlistedAbsoluteEvent event) {
        return new ApplicationStatusShortlistRunnable(binder, event);
    }

    /**
     * Entry point that goes through the private create, so a new Runnable comes back on every call
     * and callers see only the Runnable type.
     */
    public static Runnable of(JSJobProfileFragment.ApplicationStatusBinder binder, ShortlistedAbsoluteEvent event) {
        return create(binder, event);
    }

    @Override
    public void run() {
        binder.bindShortlistStatusAction(event);
    }
}
