/*
 * A click listener that holds the Job for one bound row and, on click, passes that Job and the
 * clicked View to the static JobBinder._lambda$bindTo$0. Each binding builds a new listener, so a
 * reused row view always acts on the job it was last bound to.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import com.sylara.app.data.job.model.Job;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$JobBinder$$Lambda$1 implements View.OnClickListener {
    private final Job arg$1;

    private EMJobsFragment$JobBinder$$Lambda$1(Job job) {
        this.arg$1 = job;
    }

    private static View.OnClickListener get$Lambda(Job job) {
        return new EMJobsFragment$JobBinder$$Lambda$1(job);
    }

    public static View.OnClickListener lambdaFactory$(Job job) {
        return new EMJobsFragment$JobBinder$$Lambda$1(job);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        EMJobsFragment.JobBinder._lambda$bindTo$0(this.arg$1, view);
    }
}
