/*
 * Tests Applicants against one ViewApplicantEvent fixed at construction, by passing both to
 * EMApplicantsProvider._lambda$onViewApplicant$1. Since each instance carries its own event,
 * lambdaFactory$ builds a new predicate per call.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.events.ViewApplicantEvent;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsProviderPredicate2 implements FunList.Predicate {
    private final ViewApplicantEvent event;

    private EMApplicantsProviderPredicate2(ViewApplicantEvent viewApplicantEvent) {
        this.event = viewApplicantEvent;
    }

    private static FunList.Predicate newInstance(ViewApplicantEvent viewApplicantEvent) {
        return new EMApplicantsProviderPredicate2(viewApplicantEvent);
    }

    public static FunList.Predicate lambdaFactory$(ViewApplicantEvent viewApplicantEvent) {
        return new EMApplicantsProviderPredicate2(viewApplicantEvent);
    }

    @Override // com.sylara.app.utils.FunList.Predicate
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        // The stored event goes first and the cast Applicant second; a non-Applicant argument
        // throws ClassCastException before the check runs.
        return EMApplicantsFragment.EMApplicantsProvider._lambda$onViewApplicant$1(this.event, (Applicant) obj);
    }
}
