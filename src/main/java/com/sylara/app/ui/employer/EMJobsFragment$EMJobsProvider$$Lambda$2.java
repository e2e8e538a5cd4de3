/*
 * A consumer bound to one EMJobsProvider that hands each Job to that provider's instance method
 * _lambda$removeJob$1. Because it keeps the provider reference, the called method can read and
 * change that provider's own state.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.utils.FunList;

final class EMJobsFragment$EMJobsProvider$$Lambda$2 implements FunList.Consumer {
    private final EMJobsFragment.EMJobsProvider arg$1;

    private EMJobsFragment$EMJobsProvider$$Lambda$2(EMJobsFragment.EMJobsProvider provider) {
        this.arg$1 = provider;
    }

    private static FunList.Consumer get$Lambda(EMJobsFragment.EMJobsProvider provider) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$2(provider);
    }

    public static FunList.Consumer lambdaFactory$(EMJobsFragment.EMJobsProvider provider) {
        return new EMJobsFragment$EMJobsProvider$$Lambda$2(provider);
    }

    @Override
    public void apply(Object obj) {
        // A non-Job element makes this cast throw ClassCastException.
        this.arg$1._lambda$removeJob$1((Job) obj);
    }
}
