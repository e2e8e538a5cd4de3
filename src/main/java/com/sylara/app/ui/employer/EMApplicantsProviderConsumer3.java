/*
 * Hands each Applicant it receives to the static EMApplicantsProvider._lambda$onViewApplicant$2
 * and discards nothing but a void result. One stateless instance is shared through lambdaFactory$,
 * and non-Applicant arguments throw ClassCastException at the cast.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsProviderConsumer3 implements FunList.Consumer {
    private static final EMApplicantsProviderConsumer3 instance = new EMApplicantsProviderConsumer3();

    private EMApplicantsProviderConsumer3() {
    }

    public static FunList.Consumer lambdaFactory$() {
        return instance;
    }

    @Override // com.sylara.app.utils.FunList.Consumer
    @LambdaForm$Hidden
    public void apply(Object obj) {
        EMApplicantsFragment.EMApplicantsProvider._lambda$onViewApplicant$2((Applicant) obj);
    }
}
