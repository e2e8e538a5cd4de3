/*
 * Removes each Applicant it receives from the FunList captured at construction. Because every
 * consumer is bound to its own list, lambdaFactory$ builds a new instance per call instead of
 * sharing one.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsProviderConsumer8 implements FunList.Consumer {
    private final FunList list;

    private EMApplicantsProviderConsumer8(FunList funList) {
        this.list = funList;
    }

    private static FunList.Consumer newInstance(FunList funList) {
        return new EMApplicantsProviderConsumer8(funList);
    }

    public static FunList.Consumer lambdaFactory$(FunList funList) {
        return new EMApplicantsProviderConsumer8(funList);
    }

    @Override // com.sylara.app.utils.FunList.Consumer
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // The cast happens before remove, so an argument that is not an Applicant throws
        // ClassCastException rather than being skipped.
        this.list.remove((Applicant) obj);
    }
}
