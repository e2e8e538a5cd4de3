/*
 * Binds the categories widget binder's RecyclerView, taken from the view with id view_pager, into
 * list. reset sets list back to null so the binder stops holding the view.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class JSJobListFragment$JSJobsSearchAdapter$CategoriesWidgetBinder$$ViewInjector<T extends JSJobListFragment.JSJobsSearchAdapter.CategoriesWidgetBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'list'");
    target.list = finder.castView(view, R.id.view_pager, "field 'list'");
  }

  @Override public void reset(T target) {

    target.list = null;
  }
}
