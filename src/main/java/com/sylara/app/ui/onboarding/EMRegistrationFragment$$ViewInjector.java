/*
 * Binds the registration fragment's views. After the parent binding, it looks up the four text
 * inputs and the login link by id, stores them in the fragment's fields, and attaches click
 * listeners that call onLoginButtonClick and createProfile. reset undoes the field binding so that
 * the fragment holds no views once they are released. inject must run before any of those fields
 * are read.
 */
package com.sylara.app.ui.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class EMRegistrationFragment$$ViewInjector<T extends EMRegistrationFragment> extends BaseFragment$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Parent bindings are applied first, and reset keeps the same order.
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description if the layout lacks the id, so every
        // view listed here must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.first_name, "field 'firstNameTextView'");
        target.firstNameTextView = (EditText) finder.castView(view, R.id.first_name, "field 'firstNameTextView'");
        view = (View) finder.findRequiredView(source, R.id.last_name, "field 'lastNameTextView'");
        target.lastNameTextView = (EditText) finder.castView(view, R.id.last_name, "field 'lastNameTextView'");
        view = (View) finder.findRequiredView(source, R.id.email, "field 'emailTextView'");
        target.emailTextView = (EditText) finder.castView(view, R.id.email, "field 'emailTextView'");
        view = (View) finder.findRequiredView(source, R.id.password, "field 'passwordTextView'");
        target.passwordTextView = (EditText) finder.castView(view, R.id.password, "field 'passwordTextView'");
        // The login link is both stored and given a click handler, so one lookup serves the field
        // and the method.
        view = (View) finder.findRequiredView(source, R.id.login_link, "field 'loginButton' and method 'onLoginButtonClick'");
        target.loginButton = (Button) finder.castView(view, R.id.login_link, "field 'loginButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onLoginButtonClick();
            }
        });
        // The create-profile button is only wired for clicks and never stored, which is why reset
        // has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.create_profile_button, "method 'createProfile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.createProfile();
            }
        });
    }
    
    /**
     * Nulls exactly the fields that inject assigned; the click listeners set on the views are not
     * removed here.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.firstNameTextView = null;
        target.lastNameTextView = null;
        target.emailTextView = null;
        target.passwordTextView = null;
        target.loginButton = null;
    }
}
