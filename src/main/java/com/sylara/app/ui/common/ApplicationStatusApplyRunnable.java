/*
 * Defers one status update: it captures an application-status binder and an apply event, and when
 * run hands the event to the binder's apply-status handler, so that binding can be queued as a
 * plain Runnable and carried out later.
 */
package com.sylara.app.ui.common;

import com.sylara.app.events.JSApplyJobAbsoluteEvent;

final class ApplicationStatusApplyRunnable implements Runnable {
    private final JSJobProfileFragment.ApplicationStatusBinder binder;
    private final JSApplyJobAbsoluteEvent event;

    private ApplicationStatusApplyRunnable(JSJobProfileFragment.ApplicationStatusBinder binder, JSApplyJobAbsoluteEvent event) {
        this.binder = binder;
        this.event = event;
    }

    private static Runnable create(JSJobProfileFragment.ApplicationStatusBinder binder, JSApplyJobAbsoluteEvent event) {
        return new ApplicationStatusApplyRunnable(binder, event);
    }

    /**
     * This is the only way to build one from outside, through the private create, so callers get a
     * Runnable and never depend on this class's type.
     */
    public static Runnable of(JSJobProfileFragment.ApplicationStatusBinder binder, JSApplyJobAbsoluteEvent event) {
        return create(binder, event);
    }

    @Override
    public void run() {
        binder.bindApplyStatusAction(event);
    }
}
