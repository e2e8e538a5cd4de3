/*
 * Wraps an EMApplicantsAdapter as an AsyncProvider.RefreshListener, so each refresh a provider
 * reports makes that adapter redraw its whole data set.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.ui.providers.base.AsyncProvider;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$10 implements AsyncProvider.RefreshListener {
    /**
     * The adapter fixed at creation; each factory call builds a new listener bound to the adapter
     * passed in.
     */
    private final EMApplicantsFragment.EMApplicantsAdapter arg$1;

    private EMApplicantsFragment$$Lambda$10(EMApplicantsFragment.EMApplicantsAdapter eMApplicantsAdapter) {
        this.arg$1 = eMApplicantsAdapter;
    }

    private static AsyncProvider.RefreshListener get$Lambda(EMApplicantsFragment.EMApplicantsAdapter eMApplicantsAdapter) {
        return new EMApplicantsFragment$$Lambda$10(eMApplicantsAdapter);
    }

    public static AsyncProvider.RefreshListener lambdaFactory$(EMApplicantsFragment.EMApplicantsAdapter eMApplicantsAdapter) {
        return new EMApplicantsFragment$$Lambda$10(eMApplicantsAdapter);
    }

    @Override
    @LambdaForm$Hidden
    public void onRefresh() {
        // Redraws every row rather than a changed range, since onRefresh carries no position or
        // count.
        this.arg$1.notifyDataSetChanged();
    }
}
