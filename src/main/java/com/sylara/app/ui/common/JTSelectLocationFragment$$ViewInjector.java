/*
 * Wires the fragment's manual-location button to its handler through ButterKnife, after the parent
 * injector has bound the base views.
 */
package com.sylara.app.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class JTSelectLocationFragment$$ViewInjector<T extends JTSelectLocationFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.select_location_btn, "method 'selectLocationManualy'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls selectLocationManualy once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectLocationManualy();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
