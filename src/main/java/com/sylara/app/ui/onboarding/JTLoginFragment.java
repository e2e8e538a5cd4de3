/*
 * Email sign-in screen. It logs an analytics event when it starts and another when back is
 * pressed. On a login click it validates the email and password, marks any bad field with an error
 * and focuses it. If both are valid, it hides the keyboard, shows a progress dialog and disables
 * the form. It then hands the credentials to the auth service for the current role. A later
 * AuthorizationErrorEvent on the bus re-enables the form.
 */
package com.sylara.app.ui.onboarding;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import java.util.Locale;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.androidservices.EMAuthIntentService;
import com.sylara.app.androidservices.JSAuthIntentService;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.events.AuthorizationErrorEvent;
import com.sylara.app.rocky.ValidationResult;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.LoginProgressDialog;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Strings;
import com.squareup.otto.Subscribe;

@WithToolbar(title = R.string.empty, withBack = true)
public class JTLoginFragment extends BaseFragment {

    @InjectView(R.id.form)
    View form;
    @InjectView(R.id.email)
    EditText emailTextView;
    @InjectView(R.id.password)
    EditText passwordTextView;


    @Override
    protected int getContentLayoutId() {
        return R.layout.auth_signin_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, an "authorize / login / started" event fires, including a
        // return from the forgot-password screen.
        new AnalyticsEvent(EventAction.Authorize)
                .put("action", "login")
                .put("auth type", "email")
                .put("status", "started")
                .fire();
    }

    @OnClick(R.id.forgot_password_question)
    void onForgotPasswordButtonClick() {
        hideKeyboard(getActivity().getCurrentFocus());
        RouterTransaction.forScreen(JTForgotPasswordFragment.class).open();
    }

    @OnClick(R.id.auth_login_button)
    void onLoginButtonClick() {
        proceedLogin();

    }

    private void proceedLogin() {
        // Locale.ROOT keeps lowercasing independent of the device language, so the same typed
        // address always gives the same login string.
        String login = Strings.fromCharSequence(emailTextView.getText()).toLowerCase(Locale.ROOT);
        String password = Strings.fromCharSequence(passwordTextView.getText());

        boolean cancel = false;
        View focusView = null;

        // Both fields are validated before anything is cancelled, so the user sees the email and
        // password errors together instead of one at a time.
        ValidationResult result = App.getValidator().validateEmail(login);
        if (!result.isValid) {
            emailTextView.setError(result.getFirstMessage());
            focusView = emailTextView;
            cancel = true;
        }

        result = App.getValidator().validatePassword(password);
        if (!result.isValid) {
            passwordTextView.setError(result.getFirstMessage());
            // Focus goes to the first invalid field: the email if it failed, otherwise the
            // password.
            if (focusView == null)
                focusView = passwordTextView;
            cancel = true;
        }

        if (cancel) {
            // focusView is non-null here because every branch that sets cancel also sets
            // focusView.
            focusView.requestFocus();
        } else {
            hideKeyboard(getActivity().getCurrentFocus());
            new LoginProgressDialog().show(getFragmentManager());
            // The form stays disabled until onAuthError re-enables it.
            form.setEnabled(false);
            // Jobseekers go through the jobseeker service with plain strings, and every other role
            // goes through the employer service with a LoginData object.
            if (App.getAppState().getRole() == Role.Jobseeker)
                JSAuthIntentService.startEmailLogin(getActivity(), login, password);
            else
                EMAuthIntentService.startEmailLogin(getActivity(), new LoginData(login, password));
        }
    }

    @Override
    public boolean onBackPressed() {
        new AnalyticsEvent(EventAction.Authorize)
                .put("action", "login")
                .put("auth type", "email")
                .put("status", "canceled")
                .fire();

        // Logs the cancel first, then defers to the base class for the actual back handling.
        return super.onBackPressed();
    }

    @Subscribe
    public void onAuthError(AuthorizationErrorEvent error) {
        // The guard covers an error event that arrives after the injector's reset has cleared the
        // view field.
        if (form != null) {
            form.setEnabled(true);
        }
    }
}
