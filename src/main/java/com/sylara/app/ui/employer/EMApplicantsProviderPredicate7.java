/*
 * Tests Applicants against one RejectApplicantAbsoluteEvent fixed at construction, by passing both
 * to EMApplicantsProvider._lambda$onRejectApplicant$4 and returning its answer. Since each
 * instance carries its own event, lambdaFactory$ builds a new predicate per call rather than
 * sharing one.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.events.RejectApplicantAbsoluteEvent;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsProviderPredicate7 implements FunList.Predicate {
    private final RejectApplicantAbsoluteEvent event;

    private EMApplicantsProviderPredicate7(RejectApplicantAbsoluteEvent rejectApplicantAbsoluteEvent) {
        this.event = rejectApplicantAbsoluteEvent;
    }

    private static FunList.Predicate newInstance(RejectApplicantAbsoluteEvent rejectApplicantAbsoluteEvent) {
        return new EMApplicantsProviderPredicate7(rejectApplicantAbsoluteEvent);
    }

    public static FunList.Predicate lambdaFactory$(RejectApplicantAbsoluteEvent rejectApplicantAbsoluteEvent) {
        return new EMApplicantsProviderPredicate7(rejectApplicantAbsoluteEvent);
    }

    @Override // com.sylara.app.utils.FunList.Predicate
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        // The stored event goes first and the cast Applicant second; a non-Applicant argument
        // throws ClassCastException before the check runs.
        return EMApplicantsFragment.EMApplicantsProvider._lambda$onRejectApplicant$4(this.event, (Applicant) obj);
    }
}
