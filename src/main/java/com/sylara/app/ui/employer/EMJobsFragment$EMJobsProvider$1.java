/*
 * A callback that wraps another RockyRetrofitCallback when jobs are loaded for an EMJobsProvider.
 * On success it first passes the response and list on to the wrapped callback, then rebuilds the
 * provider's active and inactive lists from the same list and tells the provider its data changed;
 * on failure it only passes the error on.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.utils.FunList;

import java.util.List;

class EMJobsFragment$EMJobsProvider$1 extends RockyRetrofitCallback<JTMeta, List<Job>> {
    /**
     * The caller's callback; it always hears about the result before the provider's lists are
     * rebuilt.
     */
    final RockyRetrofitCallback val$callback;
    final EMJobsFragment.EMJobsProvider val$provider;

    EMJobsFragment$EMJobsProvider$1(EMJobsFragment.EMJobsProvider provider, RockyRetrofitCallerInterface rockyRetrofitCallerInterface, RockyRetrofitCallback rockyRetrofitCallback) {
        super(rockyRetrofitCallerInterface);
        this.val$provider = provider;
        this.val$callback = rockyRetrofitCallback;
    }

    @Override
    public void success(JTMeta response, List<Job> list) {
        // Runs before the lists are refreshed, so code in the wrapped callback still sees the old
        // active and inactive contents.
        this.val$callback.success(response, list);
        // Both lists are cleared before they are filled, so reloading does not duplicate jobs.
        // Example: 3 jobs with 2 active leave active holding 2 and inactive holding 1.
        this.val$provider.active.clear();
        this.val$provider.active.addAll(new FunList(list).where(EMJobsFragment$EMJobsProvider$1$$Lambda$1.lambdaFactory$()));
        this.val$provider.inactive.clear();
        this.val$provider.inactive.addAll(new FunList(list).where(EMJobsFragment$EMJobsProvider$1$$Lambda$2.lambdaFactory$()));
        // Called only after both lists are rebuilt, so observers never see one list updated and
        // the other stale.
        this.val$provider.notifyDataSetChanged();
    }

    /**
     * Negation of isActive, used as the inactive filter.
     */
    static boolean _lambda$success$0(Job job) {
        return !job.isActive();
    }

    @Override
    public void failure(JTProviderError providerError) {
        // The provider's lists are left as they were when a load fails.
        this.val$callback.failure(providerError);
    }
}
