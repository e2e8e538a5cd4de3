/*
 * Turns a deeplink intent carrying company, email, password and role into a dialog that offers to
 * log in to that account. The binder inflates the content and picks the title, button and
 * description texts by whether a user is already authorized. The right button checks that state
 * again when clicked: if a user is signed in, it logs out first and continues only when logout
 * succeeds. Otherwise it dismisses the dialog and logs in at once. startLogin stores the role and
 * starts the email login only for employers. Analytics events record when the dialog is shown and
 * when it is canceled.
 */
package com.sylara.app.ui.employer;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.App;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.androidservices.EMAuthIntentService;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.events.ui.LogoutEvent;
import com.sylara.app.rocky.controls.RockyCustomDialog;
import com.sylara.app.rocky.controls.RockyCustomDialogBinder;
import com.sylara.app.ui.common.LoginProgressDialog;
import com.sylara.app.ui.onboarding.LoginData;

public class AuthorizeDialog extends RockyCustomDialog {

    public static void show(Intent deeplinkIntent, MainActivity activity) {

        AuthorizeDialog authorizeDialog = new AuthorizeDialog();
        String company = deeplinkIntent.getStringExtra("company");
        String email = deeplinkIntent.getStringExtra("email");
        String password = deeplinkIntent.getStringExtra("password");
        String roleValue = deeplinkIntent.getStringExtra("role");
        // The role string is lowercased and trimmed before it is compared. For example, " Employer
        // " becomes "employer" and matches Role.Employer, while any other value, such as
        // "jobseeker" or an unknown word, falls back to Role.Jobseeker.
        Role role =
                roleValue.toLowerCase().trim().equals(Role.Employer.name().toLowerCase().trim())
                        ? Role.Employer
                        : Role.Jobseeker;

        authorizeDialog.setBinder(new RockyCustomDialogBinder() {

            TextView companyNameTextView;
            TextView emailTextView;
            TextView descriptionTextView;

            @Override
            public void bind(View root) {

                // Attaching to viewContainer puts the role-switch content inside the dialog before
                // the views are looked up from root.
                LayoutInflater.from(root.getContext())
                        .inflate(R.layout.dialog_content_switch_role, viewContainer, true);

                // Read once, when the dialog is bound, only to choose the texts; the click handler
                // reads the state again.
                boolean isAuthorized = App.getAppState().isAuthorized();

                titleTextView.setText(!isAuthorized? R.string.log_in_to_this_account : R.string.switch_your_account);
                leftButton.setText(R.string.cancel);
                rightButton.setText(isAuthorized ? R.string.switch_action : R.string.log_in);
                ButterKnife.inject(this, root);
                // The three text views are looked up by id from the same root that holds the
                // inflated content.
                companyNameTextView = (TextView) ButterKnife.findById(root, R.id.company_name_txt);
                emailTextView = (TextView) ButterKnife.findById(root, R.id.email);
                descriptionTextView = (TextView) ButterKnife.findById(root, R.id.description);
                emailTextView.setText(email);
                companyNameTextView.setText(company);
                descriptionTextView.setText(!isAuthorized?R.string.one_click_to_log_in_to_the_account : R.string.continue_with_the_following_account);
            }

            @Override
            protected void onShow() {
                // Tracked with the same action and auth type as the cancel event, so the two
                // differ only by status.
                new AnalyticsEvent(EventAction.Authorize)
                        .put("action", "login")
                        .put("auth type", "deeplink-email")
                        .put("status", "shown")
                        .fire();
            }

            @Override
            protected void onRightButtonClick() {
                if (App.getAppState().isAuthorized()) {
                    // log out of the current account before logging in to the deeplinked one
                    AuthProvider.logout(new RockyRetrofitEmptyCallback<JTMeta>() {

                        // Dismissing the dialog, firing LogoutEvent and starting the login all
                        // happen in success, so the new login starts only after the current
                        // account has logged out.
                        @Override
                        public void success(JTMeta meta) {
                            new LogoutEvent().fire();
                            dismiss();
                            AuthorizeDialog.startLogin(email, password, role, activity);
                        }
                    });
                } else {
                    dismiss();
                    AuthorizeDialog.startLogin(email, password, role, activity);
                }
            }

            @Override
            protected void onLeftButtonClick() {
                dismiss();
                // The dialog is dismissed before the canceled status is recorded.
                new AnalyticsEvent(EventAction.Authorize)
                        .put("action", "login")
                        .put("auth type", "deeplink-email")
                        .put("status", "canceled")
                        .fire();
            }
        });
        // The class name is used as the fragment tag.
        authorizeDialog.show(activity.getSupportFragmentManager(),
                             AuthorizeDialog.class.getSimpleName());
    }

    private static void startLogin(String email, String password, Role role, MainActivity activity) {
        // The role is saved for both roles, but only an employer goes on to start a login and show
        // the progress dialog here; a jobseeker gets the saved role alone.
        App.getAppState().userPreferences.setRole(role);
        if (role == Role.Employer) {
            // The login runs in a service, and the progress dialog is shown on the same activity
            // while it works.
            EMAuthIntentService.startDeeplinkEmailLogin(activity, new LoginData(email,
                                                                                password));
            new LoginProgressDialog().show(activity.getSupportFragmentManager());
        }
    }
}
