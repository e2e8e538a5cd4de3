/*
 * Binds a category page binder's icon image and name text from the icon and name view ids, in that
 * order. reset nulls both fields so the binder no longer references those views.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class JSJobListFragment$JSJobsSearchAdapter$CategoryPageBinder$$ViewInjector<T extends JSJobListFragment.JSJobsSearchAdapter.CategoryPageBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void reset(T target) {

    target.icon = null;
    target.name = null;
  }
}
