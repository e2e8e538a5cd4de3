/*
 * Attaches debouncing click listeners on the go-premium and not-now buttons that call the dialog's
 * onGoPremiumClick and onNotNowClick. No view is stored on the target, so reset has nothing to
 * clear and the listeners stay on the views.
 */
package com.sylara.app.ui.employer.premium;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EmpOutActiveJobsDialog$$ViewInjector<T extends com.sylara.app.ui.employer.premium.EmpOutActiveJobsDialog > implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_premium_btn, "method 'onGoPremiumClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onGoPremiumClick();
        }
      });
    view = finder.findRequiredView(source, R.id.not_now_btn, "method 'onNotNowClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNotNowClick();
        }
      });
  }
  /**
   * Empty because inject assigns no fields.
   */
  @Override public void reset(T target) {
  }
}
