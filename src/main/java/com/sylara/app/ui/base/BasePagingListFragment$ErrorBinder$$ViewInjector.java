/*
 * Butter Knife injector for the error layout that fills the title, contact-support button and
 * try-again button fields. It also routes clicks on the two buttons to contactSupport and tryAgain
 * through debouncing listeners, so a burst of taps makes one call.
 */
package com.sylara.app.ui.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class BasePagingListFragment$ErrorBinder$$ViewInjector<T extends BasePagingListFragment.ErrorBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.error_title, "field 'errorTitle'");
    target.errorTitle = finder.castView(view, R.id.error_title, "field 'errorTitle'");
    view = finder.findRequiredView(source, R.id.contact_support_btn, "field 'contactSupportBtn' and method 'contactSupport'");
    target.contactSupportBtn = finder.castView(view, R.id.contact_support_btn, "field 'contactSupportBtn'");
    // The same found view is both stored in the field and given the click listener, so the field
    // and the handler refer to one button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.contactSupport();
        }
      });
    view = finder.findRequiredView(source, R.id.try_again_btn, "field 'tryAgainBtn' and method 'tryAgain'");
    // No castView is needed here because the tryAgainBtn field is declared as a plain View.
    target.tryAgainBtn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.tryAgain();
        }
      });
  }

  /**
   * Reset only nulls the fields; the click listeners set in inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.errorTitle = null;
    target.contactSupportBtn = null;
    target.tryAgainBtn = null;
  }
}
