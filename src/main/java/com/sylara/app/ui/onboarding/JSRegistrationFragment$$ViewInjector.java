/*
 * Binds the registration form's first name, last name, email and password fields and the login
 * link into a JSRegistrationFragment. It also sets debounced click handlers for the login link and
 * the create-profile button. The base injector runs first, and reset nulls the five bound fields.
 */
package com.sylara.app.ui.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class JSRegistrationFragment$$ViewInjector<T extends JSRegistrationFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.first_name, "field 'firstNameTextView'");
    target.firstNameTextView = finder.castView(view, R.id.first_name, "field 'firstNameTextView'");
    view = finder.findRequiredView(source, R.id.last_name, "field 'lastNameTextView'");
    target.lastNameTextView = finder.castView(view, R.id.last_name, "field 'lastNameTextView'");
    view = finder.findRequiredView(source, R.id.email, "field 'emailTextView'");
    target.emailTextView = finder.castView(view, R.id.email, "field 'emailTextView'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordTextView'");
    target.passwordTextView = finder.castView(view, R.id.password, "field 'passwordTextView'");
    // One lookup serves both the loginButton field and its click handler, so the description names
    // both in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.login_link, "field 'loginButton' and method 'onLoginButtonClick'");
    target.loginButton = finder.castView(view, R.id.login_link, "field 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginButtonClick();
      }
    });
    // The create-profile button is not kept as a field; it only gets a debounced handler, so rapid
    // repeat taps do not start registration twice.
    view = finder.findRequiredView(source, R.id.create_profile_button, "method 'onCreateProfileButtonCLick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCreateProfileButtonCLick();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // The click listeners set in inject stay on their views; only the field references are
    // cleared.
    target.firstNameTextView = null;
    target.lastNameTextView = null;
    target.emailTextView = null;
    target.passwordTextView = null;
    target.loginButton = null;
  }
}
