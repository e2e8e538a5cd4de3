/*
 * Binds the login fragment's form, email and password views from the layout and routes the
 * forgot-password and login buttons to the fragment's click handlers. The base injector runs first
 * in both inject and reset, and reset clears only the three view fields.
 */
package com.sylara.app.ui.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class JTLoginFragment$$ViewInjector<T extends JTLoginFragment> extends BaseFragment$$ViewInjector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base fragment's views are bound first, so this fragment's bindings sit on top of them.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.form, "field 'form'");
    target.form = view;
    view = finder.findRequiredView(source, R.id.email, "field 'emailTextView'");
    target.emailTextView = finder.castView(view, R.id.email, "field 'emailTextView'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordTextView'");
    target.passwordTextView = finder.castView(view, R.id.password, "field 'passwordTextView'");
    view = finder.findRequiredView(source, R.id.forgot_password_question, "method 'onForgotPasswordButtonClick'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
    // click has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onForgotPasswordButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.auth_login_button, "method 'onLoginButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLoginButtonClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // The click listeners stay on the views; only the field references are dropped.
    target.form = null;
    target.emailTextView = null;
    target.passwordTextView = null;
  }
}
