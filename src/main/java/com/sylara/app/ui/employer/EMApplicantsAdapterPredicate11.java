/*
 * Exposes the static check EMApplicantsAdapter._lambda$new$7 as a FunList.Predicate. It holds no
 * state, so every lambdaFactory$ call returns one shared instance, and apply passes its argument
 * on without casting it.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsAdapterPredicate11 implements FunList.Predicate {
    private static final EMApplicantsAdapterPredicate11 instance = new EMApplicantsAdapterPredicate11();

    private EMApplicantsAdapterPredicate11() {
    }

    public static FunList.Predicate lambdaFactory$() {
        return instance;
    }

    @Override // com.sylara.app.utils.FunList.Predicate
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        return EMApplicantsFragment.EMApplicantsAdapter._lambda$new$7(obj);
    }
}
