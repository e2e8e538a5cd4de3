/*
 * Wires the role-choice screen's jobseeker and employer buttons to the fragment's click handlers
 * through debouncing listeners. No fields are bound, so reset only delegates to the base injector.
 */
package com.sylara.app.ui.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class SelectRoleFragment$$ViewInjector<T extends SelectRoleFragment> extends BaseFragment$$ViewInjector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.jobseeker_button, "method 'onJobseekerButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onJobseekerButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.employer_button, "method 'onEmployerButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEmployerButtonClick();
        }
      });
  }

  @Override public void reset(T target) {
    // No field references were set in inject, so there is nothing extra to clear.
    super.reset(target);

  }
}
