/*
 * Stateless FunList.Predicate over applicants. It casts each object to Applicant and returns the
 * verdict of FilterVH._lambda$null$0. The one static instance is reused for every lambdaFactory$
 * call.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$FiltersAdapter$FilterVH$$Lambda$2 implements FunList.Predicate {

    private static final EMApplicantsFragment$FiltersAdapter$FilterVH$$Lambda$2 instance = new EMApplicantsFragment$FiltersAdapter$FilterVH$$Lambda$2();

    private EMApplicantsFragment$FiltersAdapter$FilterVH$$Lambda$2() {
    }

    public static FunList.Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object applicant) {
        // Any element that is not an Applicant fails this cast with a ClassCastException.
        return EMApplicantsFragment.FiltersAdapter.FilterVH._lambda$null$0((Applicant) applicant);
    }
}
