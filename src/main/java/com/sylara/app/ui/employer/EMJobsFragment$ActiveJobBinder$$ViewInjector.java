/*
 * Adds the click handlers of an EMJobsFragment.ActiveJobBinder item view on top of what its
 * JobBinder parent injector binds. The options view triggers showJobOptions, and the whole
 * my_job_list_item view triggers openJob, each through a debounced listener. No fields of its own
 * are set.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EMJobsFragment$ActiveJobBinder$$ViewInjector<T extends EMJobsFragment.ActiveJobBinder> extends EMJobsFragment$JobBinder$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view = (View) finder.findRequiredView(source, R.id.options, "method 'showJobOptions'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showJobOptions();
            }
        });
        // Both ids must exist in the item layout; a missing one makes findRequiredView fail.
        view = (View) finder.findRequiredView(source, R.id.my_job_list_item, "method 'openJob'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openJob();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the parent has fields to clear; the listeners stay attached to the views.
        super.reset(target);
    }
}
