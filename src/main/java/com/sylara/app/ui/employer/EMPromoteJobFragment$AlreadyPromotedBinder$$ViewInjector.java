/*
 * Looks up the days_left view in the given source and stores it as the binder's daysLeft text
 * view; reset clears that field so the binder no longer holds the view.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EMPromoteJobFragment$AlreadyPromotedBinder$$ViewInjector<T extends EMPromoteJobFragment.AlreadyPromotedBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming daysLeft if the row layout has no days_left
    // view, and castView fails the same way if that view is not a TextView.
    view = finder.findRequiredView(source, R.id.days_left, "field 'daysLeft'");
    target.daysLeft = finder.castView(view, R.id.days_left, "field 'daysLeft'");
  }

  @Override public void reset(T target) {
    target.daysLeft = null;
  }
}
