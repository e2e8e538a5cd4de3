/*
 * Exposes the static test _lambda$onStart$8 as one shared FunList.Predicate over Applicant
 * objects.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$11 implements FunList.Predicate {
    private static final EMApplicantsFragment$$Lambda$11 instance = new EMApplicantsFragment$$Lambda$11();

    private EMApplicantsFragment$$Lambda$11() {
    }

    public static FunList.Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        // The result comes only from _lambda$onStart$8, as this object keeps no state; a
        // non-Applicant argument fails the cast.
        return EMApplicantsFragment._lambda$onStart$8((Applicant) obj);
    }
}
