/*
 * Looks up the description container in a row and stores it in EnabledBinder.container, which that
 * binder fades for disabled applications. reset clears the field.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class JSApplicationsAdapter$EnabledBinder$$ViewInjector<T extends JSApplicationsAdapter.EnabledBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.description_container, "field 'container'");
        // The cast to ViewGroup fails with the field name if the layout uses another view type for
        // this id.
        target.container = finder.castView(view, R.id.description_container, "field 'container'");
    }

    @Override public void reset(T target) {
        target.container = null;
    }
}
