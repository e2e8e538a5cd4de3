/*
 * Exposes the static check EMApplicantsAdapter._lambda$new$4 as a FunList.Predicate. It holds no
 * state, so every lambdaFactory$ call returns one shared instance, and apply passes its argument
 * on without casting it.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsAdapterPredicate7 implements FunList.Predicate {
    private static final EMApplicantsAdapterPredicate7 instance = new EMApplicantsAdapterPredicate7();

    private EMApplicantsAdapterPredicate7() {
    }

    public static FunList.Predicate lambdaFactory$() {
        return instance;
    }

    @Override // com.sylara.app.utils.FunList.Predicate
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        return EMApplicantsFragment.EMApplicantsAdapter._lambda$new$4(obj);
    }
}
