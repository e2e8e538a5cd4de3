/*
 * Wires the premium search limit widget's go-premium button to its binder: inject finds the
 * required view and attaches a debouncing click listener that calls onGoPremiumClick. reset does
 * nothing because the binder holds no injected fields.
 */
package com.sylara.app.ui.employer.premium;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EmpPremiumSearchFragment$SearchLimitWidgetBinder$$ViewInjector<T extends EmpPremiumSearchFragment.SearchLimitWidgetBinder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_premium_btn, "method 'onGoPremiumClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onGoPremiumClick();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
