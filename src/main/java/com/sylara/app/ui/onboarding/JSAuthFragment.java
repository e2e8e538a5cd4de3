/*
 * Sign-in screen offering Facebook, Google and email sign-up. The Facebook callback is registered
 * in onCreate and only fires because onActivityResult forwards each result to the same
 * CallbackManager; the Google result is picked out there by request code. A successful Facebook or
 * Google sign-in shows a progress dialog and hands the provider token to JSAuthIntentService,
 * while the email path opens the registration screen. Analytics events record how each attempt
 * starts, is cancelled or fails.
 */
package com.sylara.app.ui.onboarding;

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
import com.sylara.app.androidservices.JSAuthIntentService;
import com.sylara.app.data.ApiConfig;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.LoginProgressDialog;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Strings;

import java.util.Arrays;
import java.util.List;

@WithToolbar(title = R.string.empty, withBack = true)
public class JSAuthFragment extends BaseFragment {

    /**
     * Created in onCreate and shared by the Facebook callback registration and onActivityResult,
     * which must use this same instance.
     */
    private CallbackManager callbackManager;

    @InjectView(R.id.description_txt)
    TextView descriptionTxt;
    @InjectView(R.id.auth_terms_link)
    TextView termsTextView;

    /**
     * Read permissions requested from Facebook: the basic profile and the email address.
     */
    private final List<String> permissions = Arrays.asList("public_profile", "email");

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_auth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The progress dialog appears before the access token is handed to the intent
                // service, and the keyboard is hidden using whichever view currently has focus.
                new LoginProgressDialog().show(getFragmentManager());
                hideKeyboard(getActivity().getCurrentFocus());
                JSAuthIntentService.startFbAuth(getActivity(), loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                new AnalyticsEvent(EventAction.Authorize).put("auth type", "facebook").put("status", "canceled").fire();
            }

            @Override
            public void onError(FacebookException exception) {
                new AnalyticsEvent(EventAction.Authorize).put("auth type", "facebook").put("status", "failed").put("failure reason", exception.getMessage()).fire();
                // The failure is also shown to the user as a crouton through the app bus, with the
                // exception message as its text.
                App.getBus().post(new CroutonShowEvent(exception.getMessage()));
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calling equals on the literal is null-safe, so a missing ContextKey extra falls through
        // to the role-based text. Example: an extra of "ApplyClicked" shows the apply prompt;
        // otherwise the Jobseeker role sees the find-job text and any other role, including none,
        // sees the post-job text.
        if ("ApplyClicked".equals(getActivity().getIntent().getStringExtra("ContextKey"))) {
            descriptionTxt.setText(R.string.auth_to_apply);
        }
        else {
            if (App.getAppState().getRole() == Role.Jobseeker) {
                descriptionTxt.setText(R.string.find_job_and_apply_now);
            }
            else {
                descriptionTxt.setText(R.string.post_job_and_find_staff_now);
            }
        }
        termsTextView.setText(Strings.applyTextColor(Strings.getText(R.string.auth_terms_prefix), R.color.accent));
    }

    @OnClick(R.id.fb_auth_btn)
    void onFbLoginClick() {
        new AnalyticsEvent(EventAction.Authorize).put("auth type", "facebook").put("status", "started").fire();
        // Passing this fragment makes the Facebook login result return through this fragment's
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, permissions);
    }

    /**
     * Request code that identifies the Google sign-in result in onActivityResult.
     */
    private static final int GoogleAuthCode = 9001;

    @OnClick(R.id.google_auth_btn)
    void googleAuth() {
        new AnalyticsEvent(EventAction.Authorize).put("auth type", "google").put("status", "started").fire();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(App.get().getGoogleApiClient());
        startActivityForResult(signInIntent, GoogleAuthCode);
    }

    @OnClick(R.id.auth_terms_link)
    void onTermsButtonClick() {
        Intent i = new Intent(android.content.Intent.ACTION_VIEW);
        i.setData(Uri.parse(ApiConfig.tosUrl));
        startActivity(i);
    }

    @Override
    protected boolean isConnected() {
        // Reports connected unconditionally for this screen.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes through the Facebook CallbackManager first; the Facebook callback
        // registered in onCreate fires only through this call.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GoogleAuthCode) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null, failed or cancelled Google result is dropped with no message or analytics
            // event. Only success starts sign-in, using the account's ID token.
            if (result != null && result.isSuccess()) {
                new LoginProgressDialog().show(getFragmentManager());
                JSAuthIntentService.startGoogleAuth(getActivity(), result.getSignInAccount().getIdToken());
            }
        }
    }

    @OnClick(R.id.email_auth_btn)
    void onEmailButtonClick() {
        new AnalyticsEvent(EventAction.Authorize).put("auth type", "email").put("status", "started").fire();
        RouterTransaction.forScreen(JSRegistrationFragment.class).open();
    }
}
