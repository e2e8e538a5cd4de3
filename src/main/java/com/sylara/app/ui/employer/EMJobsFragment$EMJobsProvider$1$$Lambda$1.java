/*
 * A shared predicate with no state that accepts a Job only when isActive() returns true; success
 * uses it to pick out the active jobs.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsProvider$1$$Lambda$1 implements FunList.Predicate {
    private static final EMJobsFragment$EMJobsProvider$1$$Lambda$1 instance = new EMJobsFragment$EMJobsProvider$1$$Lambda$1();

    private EMJobsFragment$EMJobsProvider$1$$Lambda$1() {
    }

    public static FunList.Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        // A null element, or one that is not a Job, throws here.
        return ((Job) obj).isActive();
    }
}
