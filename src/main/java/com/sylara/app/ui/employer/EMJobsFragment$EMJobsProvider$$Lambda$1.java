/*
 * A predicate over Job objects that holds one CloseJobAbsoluteEvent and passes it, with each Job
 * tested, to the static EMJobsProvider._lambda$removeJob$0, returning that method's boolean. The
 * event is fixed when the object is built, so each new event needs a fresh lambdaFactory$ call.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.events.CloseJobAbsoluteEvent;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsProvider$$Lambda$1 implements FunList.Predicate {
    private final CloseJobAbsoluteEvent arg$1;

    private EMJobsFragment$EMJobsProvider$$Lambda$1(CloseJobAbsoluteEvent closeJobAbsoluteEvent) {
        this.arg$1 = closeJobAbsoluteEvent;
    }

    private static FunList.Predicate get$Lambda(CloseJobAbsoluteEvent closeJobAbsoluteEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$1(closeJobAbsoluteEvent);
    }

    public static FunList.Predicate lambdaFactory$(CloseJobAbsoluteEvent closeJobAbsoluteEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$1(closeJobAbsoluteEvent);
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        // Elements must be Job instances; any other type makes this cast throw ClassCastException.
        return EMJobsFragment.EMJobsProvider._lambda$removeJob$0(this.arg$1, (Job) obj);
    }
}
