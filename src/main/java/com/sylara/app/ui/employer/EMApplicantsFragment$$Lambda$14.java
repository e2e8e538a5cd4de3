/*
 * Provides one shared, stateless FunList.Consumer that calls refresh() on each ApplicantFilter it
 * is applied to.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$14 implements FunList.Consumer {
    /**
     * Reused by every lambdaFactory$ call because the consumer captures nothing; any
     * non-ApplicantFilter argument fails the cast.
     */
    private static final EMApplicantsFragment$$Lambda$14 instance = new EMApplicantsFragment$$Lambda$14();

    private EMApplicantsFragment$$Lambda$14() {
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
