/*
 * Connects a SwipeRefreshLayout pull-to-refresh gesture to an EMJobsFragment.EMJobsProvider. The
 * provider passed to lambdaFactory$ is stored, and every onRefresh callback calls its refresh
 * method.
 */
package com.sylara.app.ui.employer;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.invoke.LambdaForm$Hidden;

final class EMJobsFragment$$Lambda$3 implements SwipeRefreshLayout.OnRefreshListener {
    private final EMJobsFragment.EMJobsProvider arg$1;

    private EMJobsFragment$$Lambda$3(EMJobsFragment.EMJobsProvider provider) {
        this.arg$1 = provider;
    }

    private static SwipeRefreshLayout.OnRefreshListener get$Lambda(EMJobsFragment.EMJobsProvider provider) {
        return new EMJobsFragment$$Lambda$3(provider);
    }

    public static SwipeRefreshLayout.OnRefreshListener lambdaFactory$(EMJobsFragment.EMJobsProvider provider) {
        return new EMJobsFragment$$Lambda$3(provider);
    }

    @Override
    @LambdaForm$Hidden
    public void onRefresh() {
        // No arguments pass through, so the provider alone decides what a refresh loads and when
        // it finishes.
        this.arg$1.refresh();
    }
}
