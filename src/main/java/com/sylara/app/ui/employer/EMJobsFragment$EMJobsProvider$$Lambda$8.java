/*
 * A Runnable that holds an EMJobsProvider and an EmpApplyJobAbsoluteEvent and, when run, calls the
 * provider's _lambda$onApplyJob$8 with that event. Both references are fixed at construction, so
 * the call runs against the same provider and event however late the Runnable executes.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.events.EmpApplyJobAbsoluteEvent;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsProvider$$Lambda$8 implements Runnable {
    private final EMJobsFragment.EMJobsProvider arg$1;
    private final EmpApplyJobAbsoluteEvent arg$2;

    private EMJobsFragment$EMJobsProvider$$Lambda$8(EMJobsFragment.EMJobsProvider provider, EmpApplyJobAbsoluteEvent empApplyJobAbsoluteEvent) {
        this.arg$1 = provider;
        this.arg$2 = empApplyJobAbsoluteEvent;
    }

    private static Runnable get$Lambda(EMJobsFragment.EMJobsProvider provider, EmpApplyJobAbsoluteEvent empApplyJobAbsoluteEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$8(provider, empApplyJobAbsoluteEvent);
    }

    public static Runnable lambdaFactory$(EMJobsFragment.EMJobsProvider provider, EmpApplyJobAbsoluteEvent empApplyJobAbsoluteEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$8(provider, empApplyJobAbsoluteEvent);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        // Runs on whatever thread executes this Runnable; the target method is an instance method,
        // so it acts on this provider's state.
        this.arg$1._lambda$onApplyJob$8(this.arg$2);
    }
}
