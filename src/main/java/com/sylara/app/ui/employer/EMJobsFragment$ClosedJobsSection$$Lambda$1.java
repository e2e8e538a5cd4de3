/*
 * Wraps an EMJobsFragment.ClosedJobsSection as a FunList.Consumer. The section is captured at
 * creation, and each apply call casts its argument to Integer and hands it to the section's bindTo
 * helper.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$ClosedJobsSection$$Lambda$1 implements FunList.Consumer {
    private final EMJobsFragment.ClosedJobsSection arg$1;

    private EMJobsFragment$ClosedJobsSection$$Lambda$1(EMJobsFragment.ClosedJobsSection section) {
        this.arg$1 = section;
    }

    private static FunList.Consumer get$Lambda(EMJobsFragment.ClosedJobsSection section) {
        return new EMJobsFragment$ClosedJobsSection$$Lambda$1(section);
    }

    public static FunList.Consumer lambdaFactory$(EMJobsFragment.ClosedJobsSection section) {
        return new EMJobsFragment$ClosedJobsSection$$Lambda$1(section);
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // A non-Integer argument throws ClassCastException, while a null passes the cast unchanged
        // to the helper.
        this.arg$1._lambda$bindTo$0((Integer) obj);
    }
}
