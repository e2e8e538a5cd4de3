/*
 * A consumer that passes each Job it receives, together with the RejectApplicantAbsoluteEvent
 * captured at construction, to the static EMJobsProvider._lambda$onRejectApplicant$6. It keeps no
 * provider reference, so the work is done by that static method using only the event and the Job.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.events.RejectApplicantAbsoluteEvent;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsProvider$$Lambda$7 implements FunList.Consumer {
    private final RejectApplicantAbsoluteEvent arg$1;

    private EMJobsFragment$EMJobsProvider$$Lambda$7(RejectApplicantAbsoluteEvent rejectApplicantAbsoluteEvent) {
        this.arg$1 = rejectApplicantAbsoluteEvent;
    }

    private static FunList.Consumer get$Lambda(RejectApplicantAbsoluteEvent rejectApplicantAbsoluteEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$7(rejectApplicantAbsoluteEvent);
    }

    public static FunList.Consumer lambdaFactory$(RejectApplicantAbsoluteEvent rejectApplicantAbsoluteEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$7(rejectApplicantAbsoluteEvent);
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // A non-Job element makes this cast throw ClassCastException.
        EMJobsFragment.EMJobsProvider._lambda$onRejectApplicant$6(this.arg$1, (Job) obj);
    }
}
