/*
 * Binds an EMApplicantsFragment into a FunList.Predicate over ISource objects, deciding each one
 * through the fragment's _lambda$onCreate$4.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.ui.source.ISource;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$4 implements FunList.Predicate {
    /**
     * The fragment captured at construction; lambdaFactory$ always returns a fresh predicate
     * rather than a shared one.
     */
    private final EMApplicantsFragment arg$1;

    private EMApplicantsFragment$$Lambda$4(EMApplicantsFragment eMApplicantsFragment) {
        this.arg$1 = eMApplicantsFragment;
    }

    private static FunList.Predicate get$Lambda(EMApplicantsFragment eMApplicantsFragment) {
        return new EMApplicantsFragment$$Lambda$4(eMApplicantsFragment);
    }

    public static FunList.Predicate lambdaFactory$(EMApplicantsFragment eMApplicantsFragment) {
        return new EMApplicantsFragment$$Lambda$4(eMApplicantsFragment);
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        // Anything that is not an ISource fails this cast; the answer reflects the fragment's
        // state when the test runs.
        return this.arg$1._lambda$onCreate$4((ISource) obj);
    }
}
