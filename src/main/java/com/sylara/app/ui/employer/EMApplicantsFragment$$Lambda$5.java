/*
 * Adapts an EMApplicantsFragment into an AsyncProvider.DataSetChangeListener, so each data-set
 * change a provider reports runs the fragment's _lambda$onViewCreated$5.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.ui.providers.base.AsyncProvider;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$5 implements AsyncProvider.DataSetChangeListener {
    /**
     * The fragment fixed at creation; each factory call gives a new listener, so registering two
     * listeners means two calls per change.
     */
    private final EMApplicantsFragment arg$1;

    private EMApplicantsFragment$$Lambda$5(EMApplicantsFragment eMApplicantsFragment) {
        this.arg$1 = eMApplicantsFragment;
    }

    private static AsyncProvider.DataSetChangeListener get$Lambda(EMApplicantsFragment eMApplicantsFragment) {
        return new EMApplicantsFragment$$Lambda$5(eMApplicantsFragment);
    }

    public static AsyncProvider.DataSetChangeListener lambdaFactory$(EMApplicantsFragment eMApplicantsFragment) {
        return new EMApplicantsFragment$$Lambda$5(eMApplicantsFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onDataSetChanged() {
        // The callback carries no arguments, so the fragment must read any new data itself.
        this.arg$1._lambda$onViewCreated$5();
    }
}
