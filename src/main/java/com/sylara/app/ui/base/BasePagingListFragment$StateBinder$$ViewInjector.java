/*
 * Butter Knife injector that fills the state binder's list, empty, error, progress and refresh
 * fields from the fragment's root view, and nulls them on reset.
 */
package com.sylara.app.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class BasePagingListFragment$StateBinder$$ViewInjector<T extends BasePagingListFragment.StateBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // R.id.list is the same view the fragment binds as its list field, so both fields point to one
    // RecyclerView.
    view = finder.findRequiredView(source, R.id.list, "field 'contentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress'");
    target.progress = view;
    // Only refresh is cast, since it is the one field typed as SwipeRefreshLayout; the rest are
    // plain View fields.
    view = finder.findRequiredView(source, R.id.refresh_control, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh_control, "field 'refresh'");
  }

  @Override public void reset(T target) {
    target.contentView = null;
    target.emptyView = null;
    target.errorView = null;
    target.progress = null;
    target.refresh = null;
  }
}
