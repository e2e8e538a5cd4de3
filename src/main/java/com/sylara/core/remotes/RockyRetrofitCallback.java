/*
 * Turns Retrofit results for JTResponse bodies into success, failure and finished hooks, which
 * fire only while the caller is in an acceptable lifecycle state. The wrapped retrofitCallback
 * sorts each response by HTTP status and meta code 200 and saves any returned session token. On a
 * session-expired error it clears the token and retries once before reporting failure. Subclasses
 * implement success and may override failure and finished.
 */
package com.sylara.core.remotes;

import com.sylara.core.AppBridge;
import com.sylara.core.lifecycle.RockyLifecycleState;
import com.sylara.core.lifecycle.RockyRetrofitCallerInterface;
import com.sylara.core.state.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RockyRetrofitCallback<M extends JTMeta, D> {
    private static final int SessionExpiredErrorCode = -107;
    public final RockyRetrofitCallerInterface caller;
    public final Callback<JTResponse<M, D>> retrofitCallback;

    public RockyRetrofitCallback(RockyRetrofitCallerInterface caller) {
        this(caller, RockyLifecycleState.Foreground);
    }

    public RockyRetrofitCallback(RockyRetrofitCallerInterface caller, RockyLifecycleState acceptableState) {
        this.caller = caller;
        retrofitCallback = new Callback<JTResponse<M, D>>() {
            @Override
            public void onResponse(Call<JTResponse<M, D>> call, Response<JTResponse<M, D>> response) {
                // An HTTP error with no parsable body reports its status and message. A body whose
                // meta code is not 200, for example HTTP 200 with meta.code 401, reports that
                // meta.
                if (!isSuccessfullResponse(response)) {
                    if (response.body() != null) {
                        failure(call, new JTProviderError(response.body().meta));
                    } else {
                        failure(call, new JTProviderError(response.code(), response.message()));
                    }
                } else {
                    // The token is stored before the lifecycle check, so it is kept even when the
                    // result is dropped.
                    String sessionToken = response.headers().get("X-Session-Token");
                    if (sessionToken != null) {
                        Preferences.api.setSessionToken(sessionToken);
                    }

                    // A null caller drops the result here, unlike RockyRetrofitEmptyCallback,
                    // where a null caller skips the check.
                    if (caller == null || caller.getState().getLevel() < acceptableState.getLevel() || caller.getState() == RockyLifecycleState.Destroyed) {
                        return;
                    }

                    success(response.body().meta, response.body().data);
                    finished(true);
                }
            }

            @Override
            public void onFailure(Call<JTResponse<M, D>> call, Throwable t) {
                failure(call, new JTProviderError(t));
            }

            private Call<JTResponse<M, D>> retryCall;

            private void failure(Call<JTResponse<M, D>> call, JTProviderError error) {
                if (caller == null || caller.getState().getLevel() < acceptableState.getLevel() || caller.getState() == RockyLifecycleState.Destroyed) {
                    return;
                }

                // The retried call's result comes back here with waitingCall, which is retryCall,
                // so a second -107 reports failure instead of retrying again.
                if (error.getFirstError().code == SessionExpiredErrorCode && call != retryCall) {
                    // Clearing the token first means the interceptor sends the retry without the
                    // expired token.
                    Preferences.api.setSessionToken("");

                    retryCall = call.clone();
                    retryCall.enqueue(new Callback<JTResponse<M, D>>() {
                        @Override
                        public void onResponse(Call<JTResponse<M, D>> waitingCall, Response<JTResponse<M, D>> response) {
                            AppBridge.runOnUI(() -> retrofitCallback.onResponse(waitingCall, response));
                        }

                        @Override
                        public void onFailure(Call<JTResponse<M, D>> waitingCall, Throwable t) {
                            AppBridge.runOnUI(() -> retrofitCallback.onFailure(waitingCall, t));
                        }
                    });
                } else {
                    RockyRetrofitCallback.this.failure(error);
                    finished(false);
                }
            }
        };
    }

    public abstract void success(M meta, D data);

    private boolean isSuccessfullResponse(Response<JTResponse<M, D>> response) {
        return response.isSuccessful() && response.body() != null && response.body().meta.code == 200;
    }

    public void failure(JTProviderError error) { /* EMPTY */ }

    public void finished(boolean success) { /* EMPTY */ }
}
