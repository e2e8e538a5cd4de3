/*
 * Binds the get-featured-job button in EMFeatureJobInfoFragment's layout to its getFeaturedJob
 * method, after the base injector has done its own binding.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class EMFeatureJobInfoFragment$$ViewInjector<T extends EMFeatureJobInfoFragment> extends BaseFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails if the id is absent from the layout, and the string names the
        // target method in that error.
        view = finder.findRequiredView(source, R.id.get_featured_job, "method 'getFeaturedJob'");
        // The debouncing listener ignores rapid repeat taps, so getFeaturedJob is not run twice
        // for one double tap.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.getFeaturedJob();
                }
            });
    }

    /**
     * Nothing extra to clear, because inject stores no view fields here.
     */
    @Override public void reset(T target) {
        super.reset(target);

    }
}
