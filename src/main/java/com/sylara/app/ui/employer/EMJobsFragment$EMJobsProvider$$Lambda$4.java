/*
 * A consumer that passes each Job it receives, together with the PurchaseSuccessEvent captured at
 * construction, to the static EMJobsProvider._lambda$onPromoteSuccess$3. It returns nothing and
 * holds no provider reference, so any effect comes from that static method acting on the event and
 * the Job.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.events.PurchaseSuccessEvent;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsProvider$$Lambda$4 implements FunList.Consumer {
    private final PurchaseSuccessEvent arg$1;

    private EMJobsFragment$EMJobsProvider$$Lambda$4(PurchaseSuccessEvent purchaseSuccessEvent) {
        this.arg$1 = purchaseSuccessEvent;
    }

    private static FunList.Consumer get$Lambda(PurchaseSuccessEvent purchaseSuccessEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$4(purchaseSuccessEvent);
    }

    public static FunList.Consumer lambdaFactory$(PurchaseSuccessEvent purchaseSuccessEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$4(purchaseSuccessEvent);
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // A non-Job element makes this cast throw ClassCastException.
        EMJobsFragment.EMJobsProvider._lambda$onPromoteSuccess$3(this.arg$1, (Job) obj);
    }
}
