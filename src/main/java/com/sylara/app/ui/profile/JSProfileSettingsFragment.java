/*
 * Settings screen with a push-notification switch, two buttons that open a chooser for a support
 * message, and a logout button guarded by a confirmation dialog. The switch writes the app-wide
 * user preference and sends the same flag to the server through ProfileProvider. Logout goes
 * through AuthProvider: success dismisses the dialog and fires a LogoutEvent, and failure shows an
 * error only while the screen is in the foreground.
 */
package com.sylara.app.ui.profile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;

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
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.ProfileSettingsBody;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.events.ui.LogoutEvent;
import com.sylara.app.rocky.RockyIntentGenerator;
import com.sylara.app.rocky.controls.RockyClickableLinearLayout;
import com.sylara.app.rocky.controls.RockyFragmentDialog;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.utils.Strings;

@WithToolbar(title = R.string.settings, withBack = true)
public class JSProfileSettingsFragment extends BaseFragment {

    @InjectView(R.id.notification_switch)
    SwitchCompat pushSwitch;

    @InjectView(R.id.report_button)
    RockyClickableLinearLayout reportButton;

    @InjectView(R.id.feedback_button)
    RockyClickableLinearLayout feedbackButton;

    @Override
    protected int getContentLayoutId() {
        return R.layout.profile_settings;
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.fragment_base_with_toolbar;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The stored value is applied before the listener is attached, so restoring the switch
        // does not trigger a save or a server call.
        pushSwitch.setChecked(App.getAppState().userPreferences.isPushOn());
        pushSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The local preference is written first and does not depend on the outcome of the
            // server call below.
            App.getAppState().userPreferences.setPushOn(isChecked);
            ProfileProvider.setSettings(new ProfileSettingsBody(isChecked), new RockyRetrofitEmptyCallback<JTMeta>(getFragment()));
        });
    }

    @OnClick(R.id.logout_button)
    public void onLogoutButtonClick() {
        // Tracked as started on the tap itself, before the user confirms in the dialog.
        new AnalyticsEvent(EventAction.Logout)
                .put("status", "started")
                .fire();

        new RockyFragmentDialog()
                .setTitle(Strings.getText(R.string.auth_log_out))
                .setLeftButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setRightButton(R.string.log_out, (dialog, which) -> AuthProvider.logout(new RockyRetrofitEmptyCallback<JTMeta>(getFragment()) {
                    @Override
                    public void success(JTMeta data) {
                        dialog.dismiss();
                        new LogoutEvent().fire();
                    }

                    @Override
                    public void failure(JTProviderError error) {
                        // If the screen has left the foreground, the failure is dropped without
                        // dismissing the dialog or showing an error.
                        if (JSProfileSettingsFragment.this.isInForeground()) {
                            dialog.dismiss();
                            JSProfileSettingsFragment.this.showErrorDialog(error.getMessage());
                        }
                    }
                }))
                .show(getFragmentManager(), "logout");
    }

    /**
     * Shared by both buttons; the chooser title is picked by comparing the clicked view to
     * feedbackButton, so the report button gets the report-problem title.
     */
    @OnClick({R.id.report_button, R.id.feedback_button})
    public void onSendFeedback(View button) {
        try {
            Intent intent = RockyIntentGenerator.writeToSupportIntent(getContext());

            new AnalyticsEvent(EventAction.SendFeedback).fire();

            getContext().startActivity(Intent.createChooser(
                    intent,
                    Strings.getText(button == feedbackButton ? R.string.send_feedback : R.string.report_problem)
            ));
        } catch (ActivityNotFoundException e) {
            // If no activity can handle the intent, a generic error is shown instead, and the
            // analytics event may already have fired.
            showErrorDialog(Strings.getText(R.string.error));
        }
    }
}
