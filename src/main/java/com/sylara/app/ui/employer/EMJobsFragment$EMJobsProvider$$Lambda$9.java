/*
 * A consumer that passes each Job it receives, together with the ViewApplicantEvent captured at
 * construction, to the static EMJobsProvider._lambda$onViewApplicant$9. The event is fixed per
 * instance, and lambdaFactory$ builds a new object for each event.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.events.ViewApplicantEvent;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsProvider$$Lambda$9 implements FunList.Consumer {
    private final ViewApplicantEvent arg$1;

    private EMJobsFragment$EMJobsProvider$$Lambda$9(ViewApplicantEvent viewApplicantEvent) {
        this.arg$1 = viewApplicantEvent;
    }

    private static FunList.Consumer get$Lambda(ViewApplicantEvent viewApplicantEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$9(viewApplicantEvent);
    }

    public static FunList.Consumer lambdaFactory$(ViewApplicantEvent viewApplicantEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$9(viewApplicantEvent);
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // A non-Job element makes this cast throw ClassCastException.
        EMJobsFragment.EMJobsProvider._lambda$onViewApplicant$9(this.arg$1, (Job) obj);
    }
}
