/*
 * Binds the views and the click handler that EMJobsFragment needs, through ButterKnife's Finder.
 * inject runs the base fragment binding first and looks up the list and refresh views by id. It
 * then casts each view into the target's field and attaches a debounced click listener on post_job
 * that calls postJob. reset clears the two field references.
 */
package com.sylara.app.ui.employer;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class EMJobsFragment$$ViewInjector<T extends EMJobsFragment> extends BaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        // findRequiredView fails if the id is absent from the layout, and the quoted text names
        // the field in that error.
        View view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
        view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
        view = (View) finder.findRequiredView(source, R.id.post_job, "method 'postJob'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
        // double tap calls postJob once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.postJob();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        // After the parent reset, only these two fields are nulled, so the fragment stops holding
        // the list and refresh views.
        target.list = null;
        target.refresh = null;
    }
}
