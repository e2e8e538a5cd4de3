/*
 * Binds an EMApplicantsFragment into a FunList.Predicate over EmptySpacer objects whose answer
 * comes from that fragment's _lambda$onCreate$2.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$2 implements FunList.Predicate {
    /**
     * The fragment captured at creation; each lambdaFactory$ call returns a new predicate bound to
     * the fragment given.
     */
    private final EMApplicantsFragment arg$1;

    private EMApplicantsFragment$$Lambda$2(EMApplicantsFragment eMApplicantsFragment) {
        this.arg$1 = eMApplicantsFragment;
    }

    private static FunList.Predicate get$Lambda(EMApplicantsFragment eMApplicantsFragment) {
        return new EMApplicantsFragment$$Lambda$2(eMApplicantsFragment);
    }

    public static FunList.Predicate lambdaFactory$(EMApplicantsFragment eMApplicantsFragment) {
        return new EMApplicantsFragment$$Lambda$2(eMApplicantsFragment);
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        // Instance call, so the result can depend on the fragment's state at test time rather than
        // at creation.
        return this.arg$1._lambda$onCreate$2((EMApplicantsFragment.EmptySpacer) obj);
    }
}
