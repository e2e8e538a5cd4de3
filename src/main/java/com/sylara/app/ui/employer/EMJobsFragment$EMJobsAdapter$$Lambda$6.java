/*
 * A FunList.Function that turns a View into whatever the captured EMJobsAdapter's _lambda$new$4
 * returns for it. Each lambdaFactory$ call builds a new instance bound to the adapter passed in,
 * so two adapters never share one function.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsAdapter$$Lambda$6 implements FunList.Function {
    private final EMJobsFragment.EMJobsAdapter arg$1;

    private EMJobsFragment$EMJobsAdapter$$Lambda$6(EMJobsFragment.EMJobsAdapter adapter) {
        this.arg$1 = adapter;
    }

    private static FunList.Function get$Lambda(EMJobsFragment.EMJobsAdapter adapter) {
        return new EMJobsFragment$EMJobsAdapter$$Lambda$6(adapter);
    }

    public static FunList.Function lambdaFactory$(EMJobsFragment.EMJobsAdapter adapter) {
        return new EMJobsFragment$EMJobsAdapter$$Lambda$6(adapter);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // The cast throws ClassCastException if anything other than a View is passed in.
        return this.arg$1._lambda$new$4((View) obj);
    }
}
