/*
 * FunList.Function bound to one FiltersAdapter. apply casts its argument to View and returns the
 * result of that adapter's _lambda$new$3. Because the adapter is captured, each lambdaFactory$
 * call creates a fresh wrapper.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$FiltersAdapter$$Lambda$4 implements FunList.Function {

    /**
     * The adapter that receives every apply call; it is fixed at construction.
     */
    private final EMApplicantsFragment.FiltersAdapter adapter;

    private EMApplicantsFragment$FiltersAdapter$$Lambda$4(EMApplicantsFragment.FiltersAdapter adapter) {
        this.adapter = adapter;
    }

    private static FunList.Function create(EMApplicantsFragment.FiltersAdapter adapter) {
        return new EMApplicantsFragment$FiltersAdapter$$Lambda$4(adapter);
    }

    public static FunList.Function lambdaFactory$(EMApplicantsFragment.FiltersAdapter adapter) {
        return new EMApplicantsFragment$FiltersAdapter$$Lambda$4(adapter);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object view) {
        // A non-View argument throws a ClassCastException here.
        return adapter._lambda$new$3((View) view);
    }
}
