/*
 * Wraps an EMApplicantsAdapter as an AsyncProvider.InitListener, so when a provider finishes
 * initialising the adapter redraws everything it shows.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.ui.providers.base.AsyncProvider;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$9 implements AsyncProvider.InitListener {
    /**
     * Set once in the constructor; lambdaFactory$ returns a new listener bound to the adapter each
     * time.
     */
    private final EMApplicantsFragment.EMApplicantsAdapter arg$1;

    private EMApplicantsFragment$$Lambda$9(EMApplicantsFragment.EMApplicantsAdapter eMApplicantsAdapter) {
        this.arg$1 = eMApplicantsAdapter;
    }

    private static AsyncProvider.InitListener get$Lambda(EMApplicantsFragment.EMApplicantsAdapter eMApplicantsAdapter) {
        return new EMApplicantsFragment$$Lambda$9(eMApplicantsAdapter);
    }

    public static AsyncProvider.InitListener lambdaFactory$(EMApplicantsFragment.EMApplicantsAdapter eMApplicantsAdapter) {
        return new EMApplicantsFragment$$Lambda$9(eMApplicantsAdapter);
    }

    @Override
    @LambdaForm$Hidden
    public void onInit() {
        // A full redraw, as onInit carries no positions or counts for a finer update.
        this.arg$1.notifyDataSetChanged();
    }
}
