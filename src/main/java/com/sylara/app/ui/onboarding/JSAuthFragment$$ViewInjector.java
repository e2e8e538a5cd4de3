/*
 * Wires a JSAuthFragment to its layout. It binds the description and terms text views into fields
 * and attaches click handlers that call the fragment's terms, Facebook, Google and email methods.
 * The base injector runs first, and reset clears only the two fields, since the buttons are not
 * kept as fields.
 */
package com.sylara.app.ui.onboarding;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class JSAuthFragment$$ViewInjector<T extends JSAuthFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.description_txt, "field 'descriptionTxt'");
    target.descriptionTxt = finder.castView(view, R.id.description_txt, "field 'descriptionTxt'");
    view = finder.findRequiredView(source, R.id.auth_terms_link, "field 'termsTextView' and method 'onTermsButtonClick'");
    target.termsTextView = finder.castView(view, R.id.auth_terms_link, "field 'termsTextView'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not start
    // the same flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTermsButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_auth_btn, "method 'onFbLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFbLoginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.google_auth_btn, "method 'googleAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.googleAuth();
      }
    });
    view = finder.findRequiredView(source, R.id.email_auth_btn, "method 'onEmailButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmailButtonClick();
      }
    });
  }

  /**
   * The click listeners stay on the views; only the field references are dropped.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.descriptionTxt = null;
    target.termsTextView = null;
  }
}
