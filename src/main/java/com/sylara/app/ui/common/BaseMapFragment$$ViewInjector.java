/*
 * Binds the map field to the view with id map after the base fragment's bindings, failing if that
 * view is missing, and clears the field on reset after the base reset.
 */
package com.sylara.app.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class BaseMapFragment$$ViewInjector<T extends BaseMapFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.map = null;
  }
}
