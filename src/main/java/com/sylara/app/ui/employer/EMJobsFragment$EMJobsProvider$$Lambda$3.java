/*
 * A predicate over Job objects that holds one PurchaseSuccessEvent and passes it, with each Job
 * tested, to the static EMJobsProvider._lambda$onPromoteSuccess$2, returning its boolean. The
 * event is fixed at construction, and each lambdaFactory$ call builds a new instance for the event
 * given.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.events.PurchaseSuccessEvent;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsProvider$$Lambda$3 implements FunList.Predicate {
    private final PurchaseSuccessEvent arg$1;

    private EMJobsFragment$EMJobsProvider$$Lambda$3(PurchaseSuccessEvent purchaseSuccessEvent) {
        this.arg$1 = purchaseSuccessEvent;
    }

    private static FunList.Predicate get$Lambda(PurchaseSuccessEvent purchaseSuccessEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$3(purchaseSuccessEvent);
    }

    public static FunList.Predicate lambdaFactory$(PurchaseSuccessEvent purchaseSuccessEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$3(purchaseSuccessEvent);
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        // A non-Job element makes this cast throw ClassCastException.
        return EMJobsFragment.EMJobsProvider._lambda$onPromoteSuccess$2(this.arg$1, (Job) obj);
    }
}
