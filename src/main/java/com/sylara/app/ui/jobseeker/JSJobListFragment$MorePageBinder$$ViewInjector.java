/*
 * Binds the "more" page binder's icon and name views, using the same icon and name ids as the
 * category page layout. reset nulls both fields when the binding is released.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class JSJobListFragment$MorePageBinder$$ViewInjector<T extends JSJobListFragment.MorePageBinder> implements ButterKnife.Injector<T> {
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
