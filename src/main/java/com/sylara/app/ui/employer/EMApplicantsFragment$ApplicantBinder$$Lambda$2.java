/*
 * Captures an ApplicantBinder and a FunList so that a FunList.Consumer over Integer values can
 * call the binder's _lambda$bindTo$1 with that list and each integer.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$ApplicantBinder$$Lambda$2 implements FunList.Consumer {
    private final EMApplicantsFragment.ApplicantBinder arg$1;
    /**
     * The list fixed at creation; every integer this consumer receives is paired with this same
     * list.
     */
    private final FunList arg$2;

    private EMApplicantsFragment$ApplicantBinder$$Lambda$2(EMApplicantsFragment.ApplicantBinder applicantBinder, FunList funList) {
        this.arg$1 = applicantBinder;
        this.arg$2 = funList;
    }

    private static FunList.Consumer get$Lambda(EMApplicantsFragment.ApplicantBinder applicantBinder, FunList funList) {
        return new EMApplicantsFragment$ApplicantBinder$$Lambda$2(applicantBinder, funList);
    }

    public static FunList.Consumer lambdaFactory$(EMApplicantsFragment.ApplicantBinder applicantBinder, FunList funList) {
        return new EMApplicantsFragment$ApplicantBinder$$Lambda$2(applicantBinder, funList);
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // Arguments go in list-first order; a non-Integer element fails the cast, while a null
        // element passes through to the binder as null.
        this.arg$1._lambda$bindTo$1(this.arg$2, (Integer) obj);
    }
}
