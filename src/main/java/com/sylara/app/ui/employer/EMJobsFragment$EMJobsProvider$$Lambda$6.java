/*
 * A consumer with no state that passes each Job to the static
 * EMJobsProvider._lambda$onShortlistApplicant$5.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.utils.FunList;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$EMJobsProvider$$Lambda$6 implements FunList.Consumer {
    /**
     * Created once when the class loads and returned by every lambdaFactory$ call, since there is
     * nothing to capture.
     */
    private static final EMJobsFragment$EMJobsProvider$$Lambda$6 instance = new EMJobsFragment$EMJobsProvider$$Lambda$6();

    private EMJobsFragment$EMJobsProvider$$Lambda$6() {
    }

    public static FunList.Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        EMJobsFragment.EMJobsProvider._lambda$onShortlistApplicant$5((Job) obj);
    }
}
