/*
 * Supplies a single stateless FunList.Consumer that calls refresh() on every ApplicantFilter
 * handed to it.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$15 implements FunList.Consumer {
    /**
     * Shared across callers since nothing is captured; an argument of another type throws
     * ClassCastException at the cast.
     */
    private static final EMApplicantsFragment$$Lambda$15 instance = new EMApplicantsFragment$$Lambda$15();

    private EMApplicantsFragment$$Lambda$15() {
    }

    public static FunList.Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        ((EMApplicantsFragment.ApplicantFilter) obj).refresh();
    }
}
