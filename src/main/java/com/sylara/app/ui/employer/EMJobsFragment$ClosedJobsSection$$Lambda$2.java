/*
 * Builds a View.OnClickListener that carries a ClosedJobsSection and an EMJobsFragment.Collapse,
 * both fixed at construction. On each click it passes that Collapse and the clicked view to the
 * section's bindTo helper, so the section decides what the click does.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$ClosedJobsSection$$Lambda$2 implements View.OnClickListener {
    private final EMJobsFragment.ClosedJobsSection arg$1;
    /**
     * Captured alongside the section so every click delivers the same Collapse object that existed
     * when the listener was made.
     */
    private final EMJobsFragment.Collapse arg$2;

    private EMJobsFragment$ClosedJobsSection$$Lambda$2(EMJobsFragment.ClosedJobsSection section, EMJobsFragment.Collapse collapse) {
        this.arg$1 = section;
        this.arg$2 = collapse;
    }

    private static View.OnClickListener get$Lambda(EMJobsFragment.ClosedJobsSection section, EMJobsFragment.Collapse collapse) {
        return new EMJobsFragment$ClosedJobsSection$$Lambda$2(section, collapse);
    }

    public static View.OnClickListener lambdaFactory$(EMJobsFragment.ClosedJobsSection section, EMJobsFragment.Collapse collapse) {
        return new EMJobsFragment$ClosedJobsSection$$Lambda$2(section, collapse);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The clicked view is forwarded as received.
        this.arg$1._lambda$bindTo$1(this.arg$2, view);
    }
}
