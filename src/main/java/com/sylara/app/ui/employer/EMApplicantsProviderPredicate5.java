/*
 * Tests Applicants against one ShortlistedAbsoluteEvent fixed at construction, by passing both to
 * EMApplicantsProvider._lambda$onShortlistApplicant$3 and returning its answer. Since each
 * instance carries its own event, lambdaFactory$ builds a new predicate per call.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.events.ShortlistedAbsoluteEvent;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsProviderPredicate5 implements FunList.Predicate {
    private final ShortlistedAbsoluteEvent event;

    private EMApplicantsProviderPredicate5(ShortlistedAbsoluteEvent shortlistedAbsoluteEvent) {
        this.event = shortlistedAbsoluteEvent;
    }

    private static FunList.Predicate newInstance(ShortlistedAbsoluteEvent shortlistedAbsoluteEvent) {
        return new EMApplicantsProviderPredicate5(shortlistedAbsoluteEvent);
    }

    public static FunList.Predicate lambdaFactory$(ShortlistedAbsoluteEvent shortlistedAbsoluteEvent) {
        return new EMApplicantsProviderPredicate5(shortlistedAbsoluteEvent);
    }

    @Override // com.sylara.app.utils.FunList.Predicate
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        // The stored event goes first and the cast Applicant second; a non-Applicant argument
        // throws ClassCastException before the check runs.
        return EMApplicantsFragment.EMApplicantsProvider._lambda$onShortlistApplicant$3(this.event, (Applicant) obj);
    }
}
