/*
 * A FunList.Predicate with no state that sends each test to the static EMJobsAdapter._lambda$new$5
 * and returns its answer.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsAdapter$$Lambda$7 implements FunList.Predicate {
    /**
     * Built once when the class loads; lambdaFactory$ hands out this same object on every call.
     */
    private static final EMJobsFragment$EMJobsAdapter$$Lambda$7 instance = new EMJobsFragment$EMJobsAdapter$$Lambda$7();

    private EMJobsFragment$EMJobsAdapter$$Lambda$7() {
    }

    public static FunList.Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        return EMJobsFragment.EMJobsAdapter._lambda$new$5(obj);
    }
}
