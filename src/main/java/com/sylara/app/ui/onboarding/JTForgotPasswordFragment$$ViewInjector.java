/*
 * Binds the forgot-password form container and email field into a JTForgotPasswordFragment and
 * sends debounced reset-button clicks to onResetButtonClick; reset clears both fields.
 */
package com.sylara.app.ui.onboarding;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class JTForgotPasswordFragment$$ViewInjector<T extends JTForgotPasswordFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView raises an error naming 'form' if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.form, "field 'form'");
    // The form field is declared as a plain View, so no cast is needed.
    target.form = view;
    view = finder.findRequiredView(source, R.id.email, "field 'emailTextView'");
    target.emailTextView = finder.castView(view, R.id.email, "field 'emailTextView'");
    view = finder.findRequiredView(source, R.id.reset_button, "method 'onResetButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResetButtonClick();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.form = null;
    target.emailTextView = null;
  }
}
