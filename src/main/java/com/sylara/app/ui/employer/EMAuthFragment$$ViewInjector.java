/*
 * ButterKnife injector for EMAuthFragment. After the superclass binds the base fragment's views,
 * it binds descriptionTxt and termsTextView. It also attaches debounced click listeners that send
 * the terms link, Facebook, Google and email buttons to the fragment's handler methods. reset
 * clears only the two fields; the listeners stay on the views.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EMAuthFragment$$ViewInjector<T extends com.sylara.app.ui.employer.EMAuthFragment>
        extends com.sylara.app.ui.common.BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // This runs first so the base class bindings are in place before this subclass adds its own.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.description_txt, "field 'descriptionTxt'");
    target.descriptionTxt = finder.castView(view, R.id.description_txt, "field 'descriptionTxt'");
    // One required view here serves both as a field and as a click target, so it is looked up once
    // and used for both.
    view = finder.findRequiredView(source, R.id.auth_terms_link, "field 'termsTextView' and method 'onTermsButtonClick'");
    target.termsTextView = finder.castView(view, R.id.auth_terms_link, "field 'termsTextView'");
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap cannot start a
    // handler twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTermsButtonClick();
        }
      });
    // The three sign-in buttons have no field on the fragment; only their click handlers are
    // bound.
    view = finder.findRequiredView(source, R.id.fb_auth_btn, "method 'onFbLoginClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFbLoginClick();
        }
      });
    view = finder.findRequiredView(source, R.id.google_auth_btn, "method 'googleAuth'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.googleAuth();
        }
      });
    view = finder.findRequiredView(source, R.id.email_auth_btn, "method 'onEmailButtonClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEmailButtonClick();
        }
      });
  }

  @Override public void reset(T target) {
    // The superclass clears its own fields; this override clears only the two bound here.
    super.reset(target);

    target.descriptionTxt = null;
    target.termsTextView = null;
  }
}
