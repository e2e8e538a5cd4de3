/*
 * Gives a shared FunList.Consumer with no state that runs refresh() on each ApplicantFilter it
 * consumes.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMApplicantsFragment$$Lambda$16 implements FunList.Consumer {
    /**
     * One instance suffices because nothing is captured; passing anything but an ApplicantFilter
     * fails the cast.
     */
    private static final EMApplicantsFragment$$Lambda$16 instance = new EMApplicantsFragment$$Lambda$16();

    private EMApplicantsFragment$$Lambda$16() {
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
