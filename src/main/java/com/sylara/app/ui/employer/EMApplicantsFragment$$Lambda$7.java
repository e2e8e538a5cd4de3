/*
 * Adapts an EMApplicantsFragment into an AsyncProvider.RefreshListener, forwarding each refresh a
 * provider reports to the fragment's _lambda$onViewCreated$7.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.ui.providers.base.AsyncProvider;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$7 implements AsyncProvider.RefreshListener {
    /**
     * The fragment held for the listener's lifetime; every lambdaFactory$ call yields a separate
     * listener bound to its argument.
     */
    private final EMApplicantsFragment arg$1;

    private EMApplicantsFragment$$Lambda$7(EMApplicantsFragment eMApplicantsFragment) {
        this.arg$1 = eMApplicantsFragment;
    }

    private static AsyncProvider.RefreshListener get$Lambda(EMApplicantsFragment eMApplicantsFragment) {
        return new EMApplicantsFragment$$Lambda$7(eMApplicantsFragment);
    }

    public static AsyncProvider.RefreshListener lambdaFactory$(EMApplicantsFragment eMApplicantsFragment) {
        return new EMApplicantsFragment$$Lambda$7(eMApplicantsFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onRefresh() {
        // Forwards with no arguments, since onRefresh itself carries none.
        this.arg$1._lambda$onViewCreated$7();
    }
}
