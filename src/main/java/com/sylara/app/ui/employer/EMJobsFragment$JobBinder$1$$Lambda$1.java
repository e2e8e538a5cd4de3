/*
 * A Runnable that holds one EMJobsProvider and calls its notifyDataSetChanged when run, so its
 * data refreshes whenever the Runnable executes.
 */
package com.sylara.app.ui.employer;

final class EMJobsFragment$JobBinder$1$$Lambda$1 implements Runnable {
    private final EMJobsFragment.EMJobsProvider arg$1;

    private EMJobsFragment$JobBinder$1$$Lambda$1(EMJobsFragment.EMJobsProvider provider) {
        this.arg$1 = provider;
    }

    private static Runnable get$Lambda(EMJobsFragment.EMJobsProvider provider) {
        return new EMJobsFragment$JobBinder$1$$Lambda$1(provider);
    }

    public static Runnable lambdaFactory$(EMJobsFragment.EMJobsProvider provider) {
        return new EMJobsFragment$JobBinder$1$$Lambda$1(provider);
    }

    @Override
    public void run() {
        // Refreshes the captured provider even if it is no longer on screen, since the reference
        // is held until this Runnable is released.
        this.arg$1.notifyDataSetChanged();
    }
}
