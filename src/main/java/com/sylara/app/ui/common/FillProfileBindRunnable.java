/*
 * Holds a fill-profile widget binder and, when run, asks it to bind its fill-item actions, so that
 * step can be queued as a Runnable.
 */
package com.sylara.app.ui.common;

final class FillProfileBindRunnable implements Runnable {
    private final JSJobProfileFragment.FillProfileWidgetBinder binder;

    private FillProfileBindRunnable(JSJobProfileFragment.FillProfileWidgetBinder binder) {
        this.binder = binder;
    }

    private static Runnable create(JSJobProfileFragment.FillProfileWidgetBinder binder) {
        return new FillProfileBindRunnable(binder);
    }

    /**
     * Nothing is cached, so every call returns a distinct Runnable for the given binder.
     */
    public static Runnable of(JSJobProfileFragment.FillProfileWidgetBinder binder) {
        return create(binder);
    }

    @Override
    public void run() {
        binder.bindFillItemsAction();
    }
}
