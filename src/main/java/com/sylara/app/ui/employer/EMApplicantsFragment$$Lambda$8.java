/*
 * Wraps an EMApplicantsAdapter as an AsyncProvider.DataSetChangeListener, so every data-set change
 * a provider reports makes the adapter rebind all of its rows.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.ui.providers.base.AsyncProvider;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$8 implements AsyncProvider.DataSetChangeListener {
    /**
     * The adapter captured at creation; each lambdaFactory$ call builds a new listener for the
     * adapter it is given.
     */
    private final EMApplicantsFragment.EMApplicantsAdapter arg$1;

    private EMApplicantsFragment$$Lambda$8(EMApplicantsFragment.EMApplicantsAdapter eMApplicantsAdapter) {
        this.arg$1 = eMApplicantsAdapter;
    }

    private static AsyncProvider.DataSetChangeListener get$Lambda(EMApplicantsFragment.EMApplicantsAdapter eMApplicantsAdapter) {
        return new EMApplicantsFragment$$Lambda$8(eMApplicantsAdapter);
    }

    public static AsyncProvider.DataSetChangeListener lambdaFactory$(EMApplicantsFragment.EMApplicantsAdapter eMApplicantsAdapter) {
        return new EMApplicantsFragment$$Lambda$8(eMApplicantsAdapter);
    }

    @Override
    @LambdaForm$Hidden
    public void onDataSetChanged() {
        // Uses the full notifyDataSetChanged because the change callback gives no positions, so
        // every visible row is rebound.
        this.arg$1.notifyDataSetChanged();
    }
}
