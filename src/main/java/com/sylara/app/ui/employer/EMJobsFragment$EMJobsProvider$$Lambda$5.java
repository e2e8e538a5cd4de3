/*
 * A predicate over Job objects that holds one ShortlistedAbsoluteEvent and passes it, with each
 * Job tested, to the static EMJobsProvider._lambda$onShortlistApplicant$4, returning its boolean.
 * The captured event never changes, so a different event needs a new instance from lambdaFactory$.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.events.ShortlistedAbsoluteEvent;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsProvider$$Lambda$5 implements FunList.Predicate {
    private final ShortlistedAbsoluteEvent arg$1;

    private EMJobsFragment$EMJobsProvider$$Lambda$5(ShortlistedAbsoluteEvent shortlistedAbsoluteEvent) {
        this.arg$1 = shortlistedAbsoluteEvent;
    }

    private static FunList.Predicate get$Lambda(ShortlistedAbsoluteEvent shortlistedAbsoluteEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$5(shortlistedAbsoluteEvent);
    }

    public static FunList.Predicate lambdaFactory$(ShortlistedAbsoluteEvent shortlistedAbsoluteEvent) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$5(shortlistedAbsoluteEvent);
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        // A non-Job element makes this cast throw ClassCastException.
        return EMJobsFragment.EMJobsProvider._lambda$onShortlistApplicant$4(this.arg$1, (Job) obj);
    }
}
