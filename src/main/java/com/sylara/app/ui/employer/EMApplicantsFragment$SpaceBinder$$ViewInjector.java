/*
 * ButterKnife injector that binds a SpaceBinder's spacer field to the required view with id spacer
 * and clears it on reset. The view is stored as found, with no castView step.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EMApplicantsFragment$SpaceBinder$$ViewInjector<T extends com.sylara.app.ui.employer.EMApplicantsFragment.SpaceBinder>
        implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spacer, "field 'spacer'");
    target.spacer = view;
  }

  @Override public void reset(T target) {
    target.spacer = null;
  }
}
