/*
 * Binds the promote button and the layout around it to SelectedPurchasesBinder; a click on the
 * button calls promote.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EMPromoteJobFragment$SelectedPurchasesBinder$$ViewInjector<T extends EMPromoteJobFragment.SelectedPurchasesBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The button view is used both as the promoteBtn field and as the click target, so its text
    // and its click action stay on the same view.
    view = finder.findRequiredView(source, R.id.promote_btn, "field 'promoteBtn' and method 'promote'");
    target.promoteBtn = finder.castView(view, R.id.promote_btn, "field 'promoteBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.promote();
        }
      });
    // promoteBtnLayout is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.promote_btn_layout, "field 'promoteBtnLayout'");
    target.promoteBtnLayout = view;
  }

  @Override public void reset(T target) {
    target.promoteBtn = null;
    target.promoteBtnLayout = null;
  }
}
