/*
 * Wraps an EMJobsAdapter instance method as a FunList.Function. Each apply call casts its argument
 * to View and returns what that adapter, stored at construction, produces for the view.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsAdapter$$Lambda$13 implements FunList.Function {
    private final EMJobsFragment.EMJobsAdapter arg$1;

    private EMJobsFragment$EMJobsAdapter$$Lambda$13(EMJobsFragment.EMJobsAdapter adapter) {
        this.arg$1 = adapter;
    }

    private static FunList.Function get$Lambda(EMJobsFragment.EMJobsAdapter adapter) {
        return new EMJobsFragment$EMJobsAdapter$$Lambda$13(adapter);
    }

    public static FunList.Function lambdaFactory$(EMJobsFragment.EMJobsAdapter adapter) {
        return new EMJobsFragment$EMJobsAdapter$$Lambda$13(adapter);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // A non-View argument throws ClassCastException before the adapter is called.
        return this.arg$1._lambda$new$11((View) obj);
    }
}
