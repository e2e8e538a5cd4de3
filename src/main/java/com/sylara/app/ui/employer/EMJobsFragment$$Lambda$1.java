/*
 * Adapts a static EMJobsFragment helper into a FunList.Predicate that carries one ISource. Each
 * apply call casts its argument to EMJobsFragment.ActiveTitle and returns the helper's answer for
 * the stored source and that title.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.ui.source.ISource;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$$Lambda$1 implements FunList.Predicate {
    private final ISource arg$1;

    private EMJobsFragment$$Lambda$1(ISource source) {
        this.arg$1 = source;
    }

    private static FunList.Predicate get$Lambda(ISource source) {
        return new EMJobsFragment$$Lambda$1(source);
    }

    public static FunList.Predicate lambdaFactory$(ISource source) {
        return new EMJobsFragment$$Lambda$1(source);
    }

    @Override
    @LambdaForm$Hidden
    public boolean apply(Object obj) {
        // An argument that is not an ActiveTitle throws ClassCastException here before the helper
        // runs.
        return EMJobsFragment._lambda$onCreate$0(this.arg$1, (EMJobsFragment.ActiveTitle) obj);
    }
}
