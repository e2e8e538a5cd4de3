/*
 * Password-reset screen that validates the entered email and then asks AuthProvider to send reset
 * instructions. The form stays disabled while the request is pending. Success re-enables it and
 * posts a green crouton naming the email, while failure re-enables it and shows an error dialog.
 * Analytics events mark start, completion and failure.
 */
package com.sylara.app.ui.onboarding;

import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.pubnub.MessageType;
import com.sylara.app.rocky.ValidationResult;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.utils.Strings;

import java.util.Locale;

@WithToolbar(title = R.string.empty, withBack = true)
public class JTForgotPasswordFragment extends BaseFragment {

    @InjectView(R.id.form)
    View form;
    @InjectView(R.id.email)
    EditText emailTextView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.auth_forgot_password_fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fires on every start of the fragment, so returning to the screen counts as a new start.
        new AnalyticsEvent(EventAction.ForgotPassword).put("status", "started").fire();
    }

    @OnClick(R.id.reset_button)
    void onResetButtonClick() {
        // Lower-cased with Locale.ROOT so the same address is sent whatever the device language;
        // the final variable is also used in the success message.
        final String email = Strings.fromCharSequence(emailTextView.getText()).toLowerCase(Locale.ROOT);
        final ValidationResult emailValidationResult = App.getValidator().validateEmail(email);

        if (!emailValidationResult.isValid) {
            emailTextView.setError(emailValidationResult.getFirstMessage());
            emailTextView.requestFocus();
        } else {
            hideKeyboard(emailTextView);
            // The form stays disabled until one of the callbacks re-enables it.
            form.setEnabled(false);

            AuthProvider.reset(email, new RockyRetrofitEmptyCallback<JTMeta>(this) {
                @Override
                public void success(JTMeta jtMeta) {
                    form.setEnabled(true);
                    App.getBus().post(new CroutonShowEvent(Strings.getTextWithStringParts(R.string.instruction_email_sent, email), R.color.green, MessageType.Unknown));
                    new AnalyticsEvent(EventAction.ForgotPassword).put("status", "completed").fire();
                }

                @Override
                public void failure(JTProviderError providerError) {
                    new AnalyticsEvent(EventAction.ForgotPassword).put("status", "failed").put("failure reason", providerError.getErrorMessage()).fire();
                    // The null check covers a response that arrives after the injector's reset has
                    // cleared the view fields.
                    if (null != form) {
                        form.setEnabled(true);
                    }
                    // The dialog shows getMessage, while the analytics event above records
                    // getErrorMessage.
                    showErrorDialog(providerError.getMessage());
                }
            });
        }
    }

}
