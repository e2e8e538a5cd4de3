/*
 * A React Native module that gets a sign-in token from Facebook or Google and resolves the JS
 * promise with an "accessToken" map. A rejection code of "0" means the user cancelled, and "-1"
 * means an error. On Facebook, an existing login status is tried first. If that fails, an
 * interactive login runs, and its result comes back through onActivityResult into callbackManager
 * and then to the registered FacebookCallback. On Google, Credential Manager is queried, and the
 * two handle methods turn its answer into resolve or reject. The module adds itself as an activity
 * listener on construction and removes itself on teardown.
 */
package com.sylara.app.nativeModules

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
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
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

class SocialNetworkAuthorizationModule(
    val reactContext: ReactApplicationContext
) : BaseJavaModule(), ActivityEventListener {

    /**
     * This must be the same instance that onActivityResult feeds. Otherwise the interactive
     * Facebook login result never reaches the registered callback.
     */
    val callbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    private val credentialManager: CredentialManager by lazy {
        CredentialManager.create(reactContext)
    }

    /**
     * Registering here lets activity results reach callbackManager from construction onward.
     * onCatalystInstanceDestroy undoes the registration.
     */
    init {
        reactContext.addActivityEventListener(this)
    }

    override fun getName(): String = "SocialNetworkAuthorization"

    override fun onCatalystInstanceDestroy() {
        reactContext.removeActivityEventListener(this)
        super.onCatalystInstanceDestroy()
    }

    @ReactMethod
    fun authenticate(network: String, promise: Promise) {
        // A network value other than these two matches no branch, so the promise is left
        // unsettled.
        when (network){
            "facebook" -> authenticateWithFacebook(promise)
            "google" -> authenticateWithGoogle(promise)
        }
    }

    private fun authenticateWithFacebook(promise: Promise){
        val facebookLoginCallback = object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                promise.reject("0", "")
            }

            override fun onSuccess(loginResult: LoginResult) {
                promise.resolve(
                    Arguments.fromBundle(
                        bundleOf("accessToken" to loginResult.accessToken.token)
                    )
                )
            }

            override fun onError(error: FacebookException) {
                promise.reject("-1", error.message)
            }
        }

        val permissions = listOf("public_profile", "email")
        // The callback is registered before the status check. That way, if the check falls back to
        // logIn, the result that arrives through onActivityResult settles this promise.
        LoginManager.getInstance().registerCallback(callbackManager, facebookLoginCallback)

        LoginManager.getInstance().retrieveLoginStatus(reactContext.currentActivity!!,
            object : LoginStatusCallback {
                // An existing Facebook session resolves the promise directly, with no login screen
                // shown.
                override fun onCompleted(accessToken: AccessToken) {
                    promise.resolve(
                        Arguments.fromBundle(
                            bundleOf("accessToken" to accessToken.token)
                        )
                    )
                }

                // When no stored login can be retrieved, whether it failed or raised an error, an
                // interactive login is started with the permissions above.
                override fun onFailure() {
                    LoginManager.getInstance().logIn(reactContext.currentActivity!!, permissions)
                }

                override fun onError(exception: Exception) {
                    LoginManager.getInstance().logIn(reactContext.currentActivity!!, permissions)
                }
            })
    }

    /**
     * While a Google request is in flight, this holds that request's promise; otherwise it is
     * null. A newer request overwrites it.
     */
    var pendingPromise: Promise? = null

    private fun authenticateWithGoogle(promise: Promise) {
        val activity = reactContext.currentActivity
        if (activity == null) {
            promise.reject("-1", "No current activity available")
            return
        }

        // The option asks Credential Manager for a Google ID token issued for the given web client
        // id.
        val option = GetSignInWithGoogleOption.Builder("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .build()

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(option)
            .build()

        // The callback settles the promise of its own request and then clears the stored one if it
        // is still that promise, so each promise is settled at most once.
        pendingPromise = promise
        // The cancellation signal is null, so this request cannot be cancelled from here. The
        // main-thread executor delivers onResult and onError on the UI thread.
        credentialManager.getCredentialAsync(
            activity,
            request,
            null,
            ContextCompat.getMainExecutor(activity),
            object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                override fun onResult(result: GetCredentialResponse) {
                    handleGoogleCredentialResult(result, promise)
                    if (pendingPromise === promise) pendingPromise = null
                }

                override fun onError(error: GetCredentialException) {
                    handleGoogleCredentialError(error, promise)
                    if (pendingPromise === promise) pendingPromise = null
                }
            }
        )
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Every activity result is forwarded to Facebook's CallbackManager, which then calls the
        // FacebookCallback registered in authenticateWithFacebook.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }


    override fun onNewIntent(intent: Intent) {}

    private fun handleGoogleCredentialResult(result: GetCredentialResponse, promise: Promise?) {
        // The promise resolves only for a CustomCredential whose type is the Google ID token type
        // and whose data parses. The idToken is returned as "accessToken". A CustomCredential of
        // another type rejects with its type in the message, and any other credential class
        // rejects generically.
        when (val credential = result.credential) {
            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        promise?.resolve(Arguments.fromBundle(bundleOf("accessToken" to googleIdTokenCredential.idToken)))
                    } catch (e: GoogleIdTokenParsingException) {
                        promise?.reject("-1", e.message, e)
                    }
                } else {
                    promise?.reject("-1", "Unexpected credential type: ${credential.type}")
                }
            }
            else -> promise?.reject("-1", "Unexpected credential type")
        }
    }

    private fun handleGoogleCredentialError(error: GetCredentialException, promise: Promise?) {
        // Cancellation rejects with code "0" and an empty message, the same as a Facebook cancel,
        // so JS can treat both alike. Every other failure rejects with the exception itself.
        when (error){
            is GetCredentialCancellationException -> promise?.reject("0", "")
            else -> promise?.reject(error)
        }
    }

}
