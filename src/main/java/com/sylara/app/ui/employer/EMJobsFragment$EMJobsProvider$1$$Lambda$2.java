/*
 * A shared predicate with no state that accepts a Job only when it is not active, by calling
 * _lambda$success$0. It is the exact opposite of the active test, so each job goes into exactly
 * one list.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsProvider$1$$Lambda$2 implements FunList.Predicate {
    private static final EMJobsFragment$EMJobsProvider$1$$Lambda$2 instance = new EMJobsFragment$EMJobsProvider$1$$Lambda$2();

    private EMJobsFragment$EMJobsProvider$1$$Lambda$2() {
    }

    public static FunList.Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        return EMJobsFragment$EMJobsProvider$1._lambda$success$0((Job) obj);
    }
}
