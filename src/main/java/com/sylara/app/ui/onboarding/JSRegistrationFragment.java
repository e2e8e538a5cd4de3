/*
 * Email sign-up form. Tapping create-profile validates all four fields, shows a progress dialog,
 * and passes the entered values, with the email lower-cased, to JSAuthIntentService through a
 * runnable handed to App.runOnUI. The login link switches to the login screen. Analytics events
 * mark the start of registration in onStart and its cancellation on back press.
 */
package com.sylara.app.ui.onboarding;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.analytics.EventProperty;
import com.sylara.app.androidservices.JSAuthIntentService;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.rocky.ValidationResult;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.LoginProgressDialog;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Strings;

import java.util.Locale;

@WithToolbar(title = R.string.empty, withBack = true)
public class JSRegistrationFragment extends BaseFragment {

    @InjectView(R.id.first_name)
    EditText firstNameTextView;
    @InjectView(R.id.last_name)
    EditText lastNameTextView;
    @InjectView(R.id.email)
    EditText emailTextView;
    @InjectView(R.id.password)
    EditText passwordTextView;
    @InjectView(R.id.login_link)
    Button loginButton;

    /**
     * Passed through as the avatar URL when registration starts.
     */
    String profileAvatarUrl;

    @Override
    protected int getContentLayoutId() {
        return R.layout.auth_signup_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the label text from the layout and only recolours it with the accent colour.
        String loginAlreadyHaveAccount = loginButton.getText().toString();
        loginButton.setText(Strings.applyTextColor(loginAlreadyHaveAccount, R.color.accent));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fires each time the fragment starts, including on return to it, not only on first
        // display.
        new AnalyticsEvent(EventAction.Authorize).put("action", "registration").put("auth type", "email").put("status", "started").fire();
    }

    @OnClick(R.id.create_profile_button)
    void onCreateProfileButtonCLick() {
        createProfile();
    }

    public void createProfile() {
        // validateFields marks the errors on the fields itself, so nothing more happens here when
        // it fails.
        if (validateFields()) {
            // The fields are read again after validation. The email is lower-cased with
            // Locale.ROOT so the result does not depend on the device language; the password and
            // names keep their case.
            String email = Strings.fromCharSequence(emailTextView.getText()).toLowerCase(Locale.ROOT);
            String password = Strings.fromCharSequence(passwordTextView.getText());
            String firstName = Strings.fromCharSequence(firstNameTextView.getText());
            String lastName = Strings.fromCharSequence(lastNameTextView.getText());

            new LoginProgressDialog().show(getFragmentManager());
            App.runOnUI(new RegistrationRunnable(firstName, lastName, email, password));
        }
    }

    /**
     * Holds the form values captured at click time, but reads the fragment's activity and
     * profileAvatarUrl only when run executes.
     */
    private class RegistrationRunnable implements Runnable {

        final String firstName;
        final String lastName;
        final String email;
        final String password;

        public RegistrationRunnable(String firstName, String lastName, String email, String password) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.password = password;
        }

        @Override
        public void run() {
            hideKeyboard(getActivity().getCurrentFocus());
            JSAuthIntentService.startEmailRegistration(getActivity(), profileAvatarUrl, firstName, lastName, email, password);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Records the cancellation with the current role, then lets the base class handle the back
        // press and decide the return value.
        new AnalyticsEvent(EventAction.Authorize).put("action", "registration").put("auth type", "email").put("role", EventProperty.Role.fromRole(App.getAppState().getRole())).put("status", "canceled").fire();
        return super.onBackPressed();
    }

    /**
     * Checks first name, last name, password and email in that order, sets an error on every
     * failing field and focuses the first one that fails. The names and email use the generic
     * validate with an empty-field message, and the password uses validatePassword. Example: with
     * the last name and email both empty, both fields show errors and focus goes to the last name.
     */
    private boolean validateFields() {
        boolean valid = true;

        String email = Strings.fromCharSequence(emailTextView.getText()).toLowerCase(Locale.ROOT);
        String password = Strings.fromCharSequence(passwordTextView.getText());
        String firstName = Strings.fromCharSequence(firstNameTextView.getText());
        String lastName = Strings.fromCharSequence(lastNameTextView.getText());

        View focusView = null;

        ValidationResult firstNameValidationResult = App.getValidator().validate(firstName, getString(R.string.empty_field_first_name));
        if (!firstNameValidationResult.isValid) {
            firstNameTextView.setError(firstNameValidationResult.getFirstMessage());
            focusView = firstNameTextView;
            valid = false;
        }

        ValidationResult lastNameValidationResult = App.getValidator().validate(lastName, getString(R.string.empty_field_last_name));
        if (!lastNameValidationResult.isValid) {
            lastNameTextView.setError(lastNameValidationResult.getFirstMessage());
            if (focusView == null) {
                focusView = lastNameTextView;
            }
            valid = false;
        }

        ValidationResult passwordValidationResult = App.getValidator().validatePassword(password);
        if (!passwordValidationResult.isValid) {
            passwordTextView.setError(passwordValidationResult.getFirstMessage());
            if (focusView == null) {
                focusView = passwordTextView;
            }
            valid = false;
        }

        ValidationResult emailValidationResult = App.getValidator().validate(email, getString(R.string.empty_field_email));
        if (!emailValidationResult.isValid) {
            emailTextView.setError(emailValidationResult.getFirstMessage());
            if (focusView == null) {
                focusView = emailTextView;
            }
            valid = false;
        }

        // valid is false only after some check has set focusView, so it is non-null here.
        if (!valid) {
            focusView.requestFocus();
        }

        return valid;
    }

    @OnClick(R.id.login_link)
    void onLoginButtonClick() {
        hideKeyboard(getActivity().getCurrentFocus());
        RouterTransaction.forScreen(JTLoginFragment.class).open();
    }
}
