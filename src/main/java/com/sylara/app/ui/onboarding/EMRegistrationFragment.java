/*
 * Email sign-up screen that collects first name, last name, email and password. It logs analytics
 * when the screen starts and when the user backs out. On create-profile it validates the fields
 * locally and then asks the server about the email. Only when the server reports the address as
 * new and valid does it open the company creation screen with the entered data in a bundle. The
 * view fields must be bound before onViewCreated or any click handler runs, because DummyValidator
 * reads them directly.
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
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.model.CheckCredentialsResponse;
import com.sylara.app.data.providers.CheckProvider;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.rocky.ValidationResult;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Strings;

import java.util.Locale;

@WithToolbar(
        title = R.string.empty,
        withBack = true
)
public class EMRegistrationFragment extends BaseFragment {

    /**
     * Bound by the view injector from the auth_signup_fragment layout and set back to null by its
     * reset.
     */
    @InjectView(R.id.password) EditText passwordTextView;
    @InjectView(R.id.email) EditText emailTextView;
    @InjectView(R.id.first_name) EditText firstNameTextView;
    @InjectView(R.id.last_name) EditText lastNameTextView;
    @InjectView(R.id.login_link) Button loginButton;

    private String profileAvatarUrl;

    @Override protected int getContentLayoutId() {
        return R.layout.auth_signup_fragment;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the login link's current label through Strings.applyTextColor with the accent
        // color, so the wording comes from the layout and only its styling changes.
        String firstPart = loginButton.getText().toString();
        loginButton.setText(Strings.applyTextColor(firstPart, R.color.accent));
    }

    @Override public void onStart() {
        super.onStart();

        // Opens the email registration funnel; onBackPressed fires the matching canceled event
        // with the same action and auth type keys.
        new AnalyticsEvent(EventAction.Authorize)
                .put("action", "registration")
                .put("auth type", "email")
                .put("status", "started")
                .fire();
    }

    @OnClick(R.id.create_profile_button) public void createProfile() {
        DummyValidator validator = new DummyValidator();
        // Nothing is sent when any field fails, because the validator has already shown the errors
        // and moved focus.
        if (validator.validateFields()) {
            // Lowercasing uses Locale.ROOT so that the address does not change under a device
            // locale with special casing rules. The same lowercase form is checked by the server
            // and carried forward.
            final String email = Strings.fromCharSequence(emailTextView.getText()).toLowerCase(Locale.ROOT);
            final String password = Strings.fromCharSequence(passwordTextView.getText());
            final String firstName = Strings.fromCharSequence(firstNameTextView.getText());
            final String lastName = Strings.fromCharSequence(lastNameTextView.getText());
            // Built before the request and captured by the callback, so the data passed on is what
            // was validated, not what the form holds when the reply arrives.
            final RegistrationData registrationData =
                    new RegistrationData(profileAvatarUrl, firstName, lastName, email, password);
            CheckProvider.checkEmailCredentials(email,
                    new RockyRetrofitCallback<JTMeta, CheckCredentialsResponse>(getFragment()) {
                        @Override public void success(JTMeta jtMeta, CheckCredentialsResponse checkCredentialsResponse) {
                            // The order matters: an already registered address is reported even if
                            // the server also flags it as invalid.
                            if (checkCredentialsResponse.alreadyRegistered) {
                                new CroutonShowEvent(EMRegistrationFragment.this.getString(R.string.email_already_register)).fire();
                            } else if (!checkCredentialsResponse.emailValid) {
                                new CroutonShowEvent(EMRegistrationFragment.this.getString(R.string.email_is_not_valid)).fire();
                            } else {
                                RouterTransaction.forScreen(EMCompanyCreationFragment.class)
                                        .withArgs(EMCompanyCreationFragment.getRegistrationDataBundle(registrationData))
                                        .open();
                            }
                        }
                        // Errors are left to the base callback's handling, and no message is added
                        // here.
                        @Override public void failure(final JTProviderError jtProviderError) {
                            super.failure(jtProviderError);
                        }
                    });
        }
    }

    @Override public boolean onBackPressed() {
        // Unlike the start event, this one also records the current role from the app state.
        new AnalyticsEvent(EventAction.Authorize)
                .put("action", "registration")
                .put("auth type", "email")
                .put("role", EventProperty.Role.fromRole(App.getAppState().getRole()))
                .put("status", "canceled")
                .fire();
        // The back handling itself is left to the base class, and the event fires regardless of
        // its result.
        return super.onBackPressed();
    }

    /**
     * Checks the four fields in a fixed order: first name, last name, password, email. Every
     * failing field shows its error, but focus goes only to the first one that fails. For example,
     * if last name and email both fail, both show errors and the cursor lands in last name.
     */
    class DummyValidator {
        public boolean validateFields() {
            // The email is lowercased exactly as in createProfile, so the value that passes here
            // is the value that gets sent.
            final String email = Strings.fromCharSequence(emailTextView.getText()).toLowerCase(Locale.ROOT);
            final String password = Strings.fromCharSequence(passwordTextView.getText());
            final String firstName = Strings.fromCharSequence(firstNameTextView.getText());
            final String lastName = Strings.fromCharSequence(lastNameTextView.getText());

            boolean cancel = false;
            View focusView = null;

            ValidationResult validationResult = App.getValidator()
                    .validate(firstName, getString(R.string.empty_field_first_name));
            if (!validationResult.isValid) {
                firstNameTextView.setError(validationResult.getFirstMessage());
                focusView = firstNameTextView;
                cancel = true;
            }

            validationResult = App.getValidator()
                    .validate(lastName, getString(R.string.empty_field_last_name));
            if (!validationResult.isValid) {
                lastNameTextView.setError(validationResult.getFirstMessage());
                // Focus is only set when no earlier field failed, which keeps it on the topmost
                // error.
                if (focusView == null) focusView = lastNameTextView;
                cancel = true;
            }

            // The password has a dedicated validator method that takes no message, unlike the
            // other three fields.
            validationResult = App.getValidator().validatePassword(password);
            if (!validationResult.isValid) {
                passwordTextView.setError(validationResult.getFirstMessage());
                if (focusView == null) focusView = passwordTextView;
                cancel = true;
            }

            validationResult = App.getValidator().validate(email, getString(R.string.empty_field_email));
            if (!validationResult.isValid) {
                emailTextView.setError(validationResult.getFirstMessage());
                if (focusView == null) focusView = emailTextView;
                cancel = true;
            }

            if (cancel) {
                // focusView is non-null whenever cancel is true, because every branch that sets
                // cancel also sets focusView if it was still unset.
                focusView.requestFocus();
            }
            return !cancel;
        }
    }

    @OnClick(R.id.login_link) void onLoginButtonClick() {
        // The keyboard is hidden for the view that currently has focus before the login screen
        // opens.
        hideKeyboard(getActivity().getCurrentFocus());
        RouterTransaction.forScreen(JTLoginFragment.class).open();
    }

}
