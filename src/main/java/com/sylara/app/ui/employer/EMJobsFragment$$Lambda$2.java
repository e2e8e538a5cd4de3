/*
 * Turns an EMJobsFragment instance method into a FunList.Predicate. The fragment is captured once
 * at construction, and each apply call casts its argument to ISource and returns that method's
 * result for it.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.ui.source.ISource;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$$Lambda$2 implements FunList.Predicate {
    private final EMJobsFragment arg$1;

    private EMJobsFragment$$Lambda$2(EMJobsFragment fragment) {
        this.arg$1 = fragment;
    }

    private static FunList.Predicate get$Lambda(EMJobsFragment fragment) {
        return new EMJobsFragment$$Lambda$2(fragment);
    }

    public static FunList.Predicate lambdaFactory$(EMJobsFragment fragment) {
        return new EMJobsFragment$$Lambda$2(fragment);
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        // The predicate holds a strong reference to the fragment for as long as the predicate
        // itself is reachable.
        return this.arg$1._lambda$onCreate$1((ISource) obj);
    }
}
