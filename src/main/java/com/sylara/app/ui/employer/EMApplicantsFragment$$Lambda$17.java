/*
 * Offers one shared FunList.Predicate that tests ApplicantFilter objects with the static
 * _lambda$null$0.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$17 implements FunList.Predicate {
    private static final EMApplicantsFragment$$Lambda$17 instance = new EMApplicantsFragment$$Lambda$17();

    private EMApplicantsFragment$$Lambda$17() {
    }

    public static FunList.Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        // Holds no state, so the answer depends only on the filter passed in; other argument types
        // fail the cast.
        return EMApplicantsFragment._lambda$null$0((EMApplicantsFragment.ApplicantFilter) obj);
    }
}
