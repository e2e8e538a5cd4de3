/*
 * Exposes a React Native method that signs the user in with Facebook or Google and resolves the
 * JavaScript promise with a map holding an accessToken string. The module registers itself as an
 * activity event listener when it is created and removes itself when the bridge instance is
 * destroyed, so results from the login screens it starts come back through onActivityResult.
 * Facebook results reach the callback registered with LoginManager through callbackManager. The
 * Google result is matched by request code and settled on the promise saved in pendingPromise.
 * Cancellations reject with code "0", and other failures fire an analytics event and a crouton
 * message before rejecting.
 */
package com.sylara.app.react.socialAuthorization

import android.app.Activity
import android.content.Intent

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.LoginStatusCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.sylara.IActivityProvider
import com.sylara.core.AppBridge
import com.sylara.core.events.AnalyticsEvent
import com.sylara.core.events.CroutonShowEvent
import com.sylara.app.analytics.EventAction
import com.sylara.core.utils.bundleOf

class SocialNetworkAuthorizationModule(
    val reactContext: ReactContext,
    val application: IActivityProvider
) : BaseJavaModule(), ActivityEventListener {
    /**
     * Created on first use and shared by every Facebook login; onActivityResult forwards each
     * activity result to it so the registered FacebookCallback fires.
     */
    val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }
    /**
     * Holds the promise of a Google request that is waiting for the interactive sign-in screen; it
     * is set only in authenticateWithGoogle and cleared when a result with
     * GOOGLE_SIGN_IN_REQUEST_CODE arrives.
     */
    var pendingPromise: Promise? = null

    init {
        reactContext.addActivityEventListener(this)
    }

    /**
     * Unregisters the listener added in init so activity results are no longer delivered to this
     * module once the bridge instance is destroyed.
     */
    override fun onCatalystInstanceDestroy() {
        reactContext.removeActivityEventListener(this)
        super.onCatalystInstanceDestroy()
    }

    /**
     * The name under which JavaScript finds this module.
     */
    override fun getName(): String = "SocialNetworkAuthorization"

    @ReactMethod
    fun authenticate(network: String, promise: Promise) {
        // Dispatches on the UI thread, and only the exact strings "facebook" and "google" start a
        // login.
        AppBridge.runOnUI {
            when (network) {
                "facebook" -> authenticateWithFacebook(promise)
                "google" -> authenticateWithGoogle(promise)
            }
        }
    }

    private fun authenticateWithFacebook(promise: Promise) {
        val facebookPermissions = listOf("public_profile", "email")
        // The callback is registered before the login status is checked, so the result of a logIn
        // call started from onFailure or onError reaches this promise through callbackManager.
        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    promise.resolve(
                        Arguments.fromBundle(bundleOf("accessToken" to loginResult.accessToken.token))
                    )
                }

                override fun onCancel() {
                    AnalyticsEvent(EventAction.Authorize)
                        .put("auth type", "facebook")
                        .put("status", "canceled").fire()
                    // Rejects with code "0" and an empty message, the same code used for Google
                    // cancellations.
                    promise.reject("0", "")
                }

                override fun onError(exception: FacebookException) {
                    AnalyticsEvent(EventAction.Authorize)
                        .put("auth type", "facebook")
                        .put("status", "failed")
                        .put("failure reason", exception.message).fire()
                    CroutonShowEvent(exception.message).fire()
                    promise.reject("-1", exception.message)
                }
            }
        )
        // Checks for an existing login first. If one is found, the promise resolves with its token
        // and no login screen appears; otherwise logIn starts the interactive flow, requesting
        // public_profile and email.
        LoginManager.getInstance().retrieveLoginStatus(
            application.activity!!,
            object : LoginStatusCallback {
                override fun onCompleted(accessToken: AccessToken) {
                    promise.resolve(
                        Arguments.fromBundle(bundleOf("accessToken" to accessToken.token))
                    )
                }

                override fun onFailure() {
                    LoginManager.getInstance()
                        .logIn(application.activity!!, facebookPermissions)
                }

                override fun onError(exception: Exception) {
                    LoginManager.getInstance()
                        .logIn(application.activity!!, facebookPermissions)
                }
            }
        )
    }

    private fun authenticateWithGoogle(promise: Promise) {
        val googleWebClientId =
            "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com"

        // Requests the email and an ID token for the given web client ID; handleTask returns that
        // ID token, not an access token, under the accessToken key.
        val gso: GoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(googleWebClientId)
                .build()

        GoogleSignIn.getLastSignedInAccount(application.activity!!)
        for (scope in gso.scopes) {
        }

        val signInClient = GoogleSignIn.getClient(application.activity!!, gso)
        // Try a silent sign-in first; fall back to the interactive sign-in screen on failure
        signInClient.silentSignIn().addOnCompleteListener(application.activity!!) { task ->
            if (task.exception != null) {
                // The interactive result arrives later in onActivityResult, which has no other
                // reference to this call's promise. An earlier request still waiting is settled
                // as cancelled, so each promise is settled once.
                pendingPromise?.reject("0", "")
                pendingPromise = promise
                reactContext.startActivityForResult(
                    signInClient.signInIntent,
                    GOOGLE_SIGN_IN_REQUEST_CODE,
                    null
                )
            } else {
                // A silent sign-in that succeeded resolves right away with the account's ID token.
                handleTask(task, promise)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {}

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Every activity result goes to the Facebook callback manager first, whatever its request
        // code.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            val promise = pendingPromise
            // The field is cleared before the promise is settled, so a later result with this code
            // finds no promise and the ?. calls below do nothing.
            pendingPromise = null
            val googleSignIn = GoogleSignIn.getSignedInAccountFromIntent(data)
            if (googleSignIn.exception == null) {
                handleTask(googleSignIn, promise)
            } else {
                AnalyticsEvent(EventAction.Authorize)
                    .put("auth type", "google")
                    .put("status", "failed")
                    .put("failure reason", googleSignIn.exception?.localizedMessage).fire()
                // 12501: the user cancelled the sign-in
                if ((googleSignIn.exception as? ApiException)?.statusCode == 12501) {
                    promise?.reject("0", "")
                } else {
                    CroutonShowEvent(googleSignIn.exception?.localizedMessage).fire()
                    promise?.reject(googleSignIn.exception!!)
                }
            }
        }
    }

    /**
     * Shared by the silent and interactive paths; promise may be null when a result arrives with
     * no pending request. A failed task that is not cancelled settles nothing here.
     */
    private fun handleTask(task: Task<GoogleSignInAccount>, promise: Promise?) {
        if (task.isSuccessful) {
            val account = task.result
            promise?.resolve(
                Arguments.fromBundle(bundleOf("accessToken" to account?.idToken))
            )
        } else if (task.isCanceled) {
            AnalyticsEvent(EventAction.Authorize)
                .put("auth type", "google")
                .put("status", "canceled").fire()
            promise?.reject("0", "")
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to tell the Google sign-in result apart from other activity
         * results.
         */
        val GOOGLE_SIGN_IN_REQUEST_CODE = 234
    }
}
