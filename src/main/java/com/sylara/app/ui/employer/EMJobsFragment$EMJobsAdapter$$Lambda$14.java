/*
 * Makes a static EMJobsAdapter test usable as a FunList.Predicate that holds no state, so every
 * lambdaFactory$ call shares the single instance.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsAdapter$$Lambda$14 implements FunList.Predicate {
    private static final EMJobsFragment$EMJobsAdapter$$Lambda$14 instance = new EMJobsFragment$EMJobsAdapter$$Lambda$14();

    private EMJobsFragment$EMJobsAdapter$$Lambda$14() {
    }

    public static FunList.Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        // The helper receives the argument as a plain Object.
        return EMJobsFragment.EMJobsAdapter._lambda$new$12(obj);
    }
}
