/*
 * A consumer that passes each Job it receives, together with the EmpApplyJobAbsoluteEvent captured
 * at construction, to the static EMJobsProvider._lambda$null$7. It holds no provider reference, so
 * that static method sees only the event and the Job, and whatever it does happens there.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.events.EmpApplyJobAbsoluteEvent;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsProvider$$Lambda$10 implements FunList.Consumer {
    private final EmpApplyJobAbsoluteEvent arg$1;

    private EMJobsFragment$EMJobsProvider$$Lambda$10(EmpApplyJobAbsoluteEvent empApplyJobAbsoluteEvent) {
        this.arg$1 = empApplyJobAbsoluteEvent;
    }

    private static FunList.Consumer get$Lambda(EmpApplyJobAbsoluteEvent empApplyJobAbsoluteEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$10(empApplyJobAbsoluteEvent);
    }

    public static FunList.Consumer lambdaFactory$(EmpApplyJobAbsoluteEvent empApplyJobAbsoluteEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$10(empApplyJobAbsoluteEvent);
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // A non-Job element makes this cast throw ClassCastException.
        EMJobsFragment.EMJobsProvider._lambda$null$7(this.arg$1, (Job) obj);
    }
}
