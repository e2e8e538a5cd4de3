/*
 * Packages a later call of _lambda$onApplyJob$5 on one EMApplicantsProvider with one
 * EmpApplyJobAbsoluteEvent as a Runnable. Both values are captured when lambdaFactory$ builds the
 * object, so whoever runs it later acts on that exact provider and event, and each factory call
 * yields a separate instance.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.events.EmpApplyJobAbsoluteEvent;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsProviderRunnable10 implements Runnable {
    /**
     * The provider whose method run invokes; it is held by reference for the life of this
     * Runnable.
     */
    private final EMApplicantsFragment.EMApplicantsProvider provider;
    /**
     * The event handed unchanged to the provider on each run; running the same instance twice
     * passes the same event twice.
     */
    private final EmpApplyJobAbsoluteEvent event;

    private EMApplicantsProviderRunnable10(EMApplicantsFragment.EMApplicantsProvider eMApplicantsProvider, EmpApplyJobAbsoluteEvent empApplyJobAbsoluteEvent) {
        this.provider = eMApplicantsProvider;
        this.event = empApplyJobAbsoluteEvent;
    }

    private static Runnable newInstance(EMApplicantsFragment.EMApplicantsProvider eMApplicantsProvider, EmpApplyJobAbsoluteEvent empApplyJobAbsoluteEvent) {
        return new EMApplicantsProviderRunnable10(eMApplicantsProvider, empApplyJobAbsoluteEvent);
    }

    public static Runnable lambdaFactory$(EMApplicantsFragment.EMApplicantsProvider eMApplicantsProvider, EmpApplyJobAbsoluteEvent empApplyJobAbsoluteEvent) {
        return new EMApplicantsProviderRunnable10(eMApplicantsProvider, empApplyJobAbsoluteEvent);
    }

    @Override // java.lang.Runnable
    @LambdaForm$Hidden
    public void run() {
        this.provider._lambda$onApplyJob$5(this.event);
    }
}
