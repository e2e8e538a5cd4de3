/*
 * Adapts an EMApplicantsFragment into an AsyncProvider.InitListener whose onInit runs the
 * fragment's _lambda$onViewCreated$6.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.ui.providers.base.AsyncProvider;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$6 implements AsyncProvider.InitListener {
    /**
     * Captured at construction; lambdaFactory$ returns a new listener on every call instead of a
     * shared one.
     */
    private final EMApplicantsFragment arg$1;

    private EMApplicantsFragment$$Lambda$6(EMApplicantsFragment eMApplicantsFragment) {
        this.arg$1 = eMApplicantsFragment;
    }

    private static AsyncProvider.InitListener get$Lambda(EMApplicantsFragment eMApplicantsFragment) {
        return new EMApplicantsFragment$$Lambda$6(eMApplicantsFragment);
    }

    public static AsyncProvider.InitListener lambdaFactory$(EMApplicantsFragment eMApplicantsFragment) {
        return new EMApplicantsFragment$$Lambda$6(eMApplicantsFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onInit() {
        // No data arrives with onInit, so the fragment's own method decides what to read once the
        // provider has initialised.
        this.arg$1._lambda$onViewCreated$6();
    }
}
