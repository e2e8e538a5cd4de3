/*
 * Connects the increase-radius button in an IncreaseRadiusBinder row to its increaseRadius method.
 * The click goes through a debouncing listener, so taps in quick succession do not fire the call
 * repeatedly.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class JSJobSearchAdapter$IncreaseRadiusBinder$$ViewInjector<T extends JSJobSearchAdapter.IncreaseRadiusBinder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.increase_radius_btn, "method 'increaseRadius'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increaseRadius();
      }
    });
  }

  /**
   * There is nothing to clear here, because only a click listener was attached and no field of the
   * target holds a view.
   */
  @Override
  public void reset(T target) {
  }
}
