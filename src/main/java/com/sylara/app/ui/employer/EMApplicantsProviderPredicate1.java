/*
 * Exposes the static check EMApplicantsProvider._lambda$new$0 on an Applicant as a
 * FunList.Predicate. It holds no state, so lambdaFactory$ returns one shared instance, and apply
 * casts its argument to Applicant first, throwing ClassCastException for other types.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsProviderPredicate1 implements FunList.Predicate {
    private static final EMApplicantsProviderPredicate1 instance = new EMApplicantsProviderPredicate1();

    private EMApplicantsProviderPredicate1() {
    }

    public static FunList.Predicate lambdaFactory$() {
        return instance;
    }

    @Override // com.sylara.app.utils.FunList.Predicate
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        return EMApplicantsFragment.EMApplicantsProvider._lambda$new$0((Applicant) obj);
    }
}
