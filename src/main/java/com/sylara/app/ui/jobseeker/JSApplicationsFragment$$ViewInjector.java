/*
 * Binds the fragment's empty-state text view for ButterKnife. inject lets the paging-list
 * superclass bind its views first, then finds the required view and casts it into the field. reset
 * clears the superclass fields and then this one.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class JSApplicationsFragment$$ViewInjector<T extends com.sylara.app.ui.jobseeker.JSApplicationsFragment> extends com.sylara.app.ui.base.BasePagingListFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.empty_content_text, "field 'emptyContentText'");
        target.emptyContentText = finder.castView(view, R.id.empty_content_text, "field 'emptyContentText'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.emptyContentText = null;
    }
}
