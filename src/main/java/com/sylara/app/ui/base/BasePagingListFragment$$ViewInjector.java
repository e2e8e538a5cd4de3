/*
 * Butter Knife injector that runs the base fragment's bindings first, then fills the fragment's
 * list and refresh fields, and clears both on reset.
 */
package com.sylara.app.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class BasePagingListFragment$$ViewInjector<T extends BasePagingListFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each findRequiredView call fails if the id is absent from the view tree; castView converts
    // the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh_control, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh_control, "field 'refresh'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.list = null;
    target.refresh = null;
  }
}
