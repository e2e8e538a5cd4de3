/*
 * Sign-in screen that offers Facebook, Google and email options. Facebook and Google each produce
 * a token that is checked with CheckProvider. If the server says the account is already
 * registered, EMAuthIntentService logs in with that token; otherwise the user goes to
 * EMCompanyCreationFragment with the token passed in as arguments. Email skips the check and opens
 * EMRegistrationFragment directly. The Facebook CallbackManager created in onCreate must exist
 * before any result arrives, because onActivityResult passes every result to it.
 */
package com.sylara.app.ui.employer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.androidservices.EMAuthIntentService;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.model.CheckCredentialsResponse;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.providers.CheckProvider;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.LoginProgressDialog;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.onboarding.EMCompanyCreationFragment;
import com.sylara.app.ui.onboarding.EMRegistrationFragment;
import com.sylara.app.utils.Strings;

import java.util.Arrays;
import java.util.List;

@WithToolbar(title = R.string.empty, withBack = true)
public class EMAuthFragment extends BaseFragment {

    /**
     * Request code used when starting the Google sign-in intent; only results carrying this code
     * are read as Google sign-in results.
     */
    private final static int GoogleAuthCode = 9001;

    /**
     * Its text is chosen in onViewCreated from the launch context and the current role.
     */
    @InjectView(R.id.description_txt)
    TextView descriptionTxt;

    @InjectView(R.id.auth_terms_link) TextView termsTextView;

    /**
     * Read permissions requested from Facebook; the access token from a successful login is what
     * the server then checks.
     */
    private final List<String> permissions = Arrays.asList("public_profile", "email");

    /**
     * Created in onCreate and fed every activity result so the Facebook SDK can deliver login
     * outcomes to the callback registered there.
     */
    private CallbackManager callbackManager;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_auth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager must be created before registerCallback, since the callback is attached to
        // it, and onActivityResult uses it unguarded.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(
                callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A progress dialog is shown while the server checks whether this Facebook
                        // account is registered.
                        new LoginProgressDialog().show(getFragmentManager());
                        hideKeyboard(getActivity().getCurrentFocus());
                        // The token is kept in a final local so the server callback can reuse the
                        // same value for login or company creation.
                        final String token = loginResult.getAccessToken().getToken();
                        // Only success is overridden, so a failed check is left to
                        // RockyRetrofitCallback's own handling for this fragment.
                        CheckProvider.checkFacebookCredentials(token, new RockyRetrofitCallback<JTMeta, CheckCredentialsResponse>(EMAuthFragment.this.getFragment()) {
                            @Override
                            public void success(JTMeta jtMeta, CheckCredentialsResponse response) {
                                // alreadyRegistered picks the path. If true, it logs in at once
                                // with the same token. If false, it opens company creation with
                                // the token in its arguments so registration can continue from it.
                                if (response.alreadyRegistered) {
                                    EMAuthIntentService.startFbLogin(EMAuthFragment.this.getActivity(), token);
                                } else {
                                    RouterTransaction
                                            .forScreen(EMCompanyCreationFragment.class)
                                            .withArgs(EMCompanyCreationFragment.getFbTokenBundle(token))
                                            .open();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        // A cancel only records analytics; no message is shown and the screen
                        // stays open.
                        new AnalyticsEvent(EventAction.Authorize)
                                .put("auth type", "facebook")
                                .put("status", "canceled")
                                .fire();
                    }

                    @Override
                    public void onError(FacebookException e) {
                        new AnalyticsEvent(EventAction.Authorize)
                                .put("auth type", "facebook")
                                .put("status", "failed")
                                .put("failure reason", e.getMessage())
                                .fire();
                        // The error text is also posted on the app bus as a CroutonShowEvent, so
                        // whichever subscriber handles it can show it to the user.
                        App.getBus().post(new CroutonShowEvent(e.getMessage()));
                    }


                }
        );
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The apply prompt wins when the activity was launched with ContextKey ApplyClicked;
        // otherwise the current role picks the jobseeker or employer text. Calling equals on the
        // literal returns false when the extra is missing (null), instead of throwing.
        if ("ApplyClicked".equals(getActivity().getIntent().getStringExtra("ContextKey"))) {
            descriptionTxt.setText(R.string.auth_to_apply);
        } else {
            if (App.getAppState().getRole() == Role.Jobseeker) {
                descriptionTxt.setText(R.string.find_job_and_apply_now);
            } else {
                descriptionTxt.setText(R.string.post_job_and_find_staff_now);
            }
        }

        // The terms prefix is shown in the accent colour to mark it as tappable.
        termsTextView.setText(Strings.applyTextColor(Strings.getText(R.string.auth_terms_prefix), R.color.accent));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.email_auth_btn)
    void onEmailButtonClick(){
        new AnalyticsEvent(EventAction.Authorize)
                .put("auth type", "email")
                .put("status", "started")
                .fire();

        // Email has no token to verify, so it goes straight to registration.
        RouterTransaction.forScreen(EMRegistrationFragment.class).open();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.fb_auth_btn)
    void onFbLoginClick(){
        new AnalyticsEvent(EventAction.Authorize)
                .put("auth type", "facebook")
                .put("status", "started")
                .fire();

        // The result comes back through onActivityResult to callbackManager, which then invokes
        // the callback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(EMAuthFragment.this, permissions);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.google_auth_btn)
    void googleAuth(){
        new AnalyticsEvent(EventAction.Authorize)
                .put("auth type", "google")
                .put("status", "started")
                .fire();

        // This uses the app-wide Google API client; the result returns to onActivityResult under
        // GoogleAuthCode.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(App.get().getGoogleApiClient());
        startActivityForResult(signInIntent, GoogleAuthCode);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.auth_terms_link)
    void onTermsButtonClick() {
        // ACTION_VIEW hands the URI to whatever app can show it; startActivity throws
        // ActivityNotFoundException when none can.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://staffing-app.example/tos/")));
    }

    /**
     * Returns true unconditionally, which overrides BaseFragment's connectivity check for this
     * screen.
     */
    @Override
    protected boolean isConnected() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the Facebook manager before the Google request code is checked, so
        // Facebook login results are delivered whatever else happens below.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GoogleAuthCode) {
            // When isSuccess is false, covering failed or cancelled Google sign-in, nothing
            // further happens: no analytics and no message.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // The Google ID token is what the server checks, and it is what login or company
                // creation receives.
                final String idToken = result.getSignInAccount().getIdToken();
                CheckProvider.checkGoogleCredentials(idToken, new RockyRetrofitCallback<JTMeta, CheckCredentialsResponse>(getFragment()) {
                    @Override
                    public void success(JTMeta jtMeta, CheckCredentialsResponse response) {
                        // This uses the same branching as the Facebook flow: a registered account
                        // logs in, an unregistered one opens company creation with the ID token.
                        if (response.alreadyRegistered) {
                            EMAuthIntentService.startGoogleLogin(EMAuthFragment.this.getActivity(), idToken);
                        } else {
                            RouterTransaction
                                    .forScreen(EMCompanyCreationFragment.class)
                                    .withArgs(EMCompanyCreationFragment.getGoogleTokenBundle(idToken))
                                    .open();
                        }
                    }
                });
            }
        }
    }
}
