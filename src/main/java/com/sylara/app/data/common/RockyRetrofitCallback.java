/*
 * Adapts Retrofit callbacks for enveloped responses into hooks a subclass can override. The inner
 * retrofitCallback is what gets enqueued, and it calls success, failure and finished, each of
 * which is passed on to an optional next callback in a chain. Results are delivered only while the
 * caller is non-null, not Destroyed, and at or above the acceptable lifecycle level. A session
 * token sent back in a header is saved. An expired-session error retries the request once, and an
 * invalid master token fires a logout instead of reporting failure.
 */
package com.sylara.app.data.common;

import com.sylara.app.App;
import com.sylara.app.data.JTResponse;
import com.sylara.app.events.ui.LogoutEvent;
import com.sylara.app.rocky.services.RockyLifecycleState;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RockyRetrofitCallback<M extends JTMeta, D> {
    /**
     * Server meta error codes, matched against the first error of a failed response.
     */
    private static final int SessionExpiredErrorCode = -107;
    private static final int MasterTokenIsInvalidErrorCode = -109;
    public final RockyRetrofitCallerInterface caller;
    public final Callback<JTResponse<M, D>> retrofitCallback;
    /**
     * Downstream callback that receives this one's success, failure and finished calls; the chain
     * calls its hooks directly, bypassing its own retrofitCallback and lifecycle check.
     */
    private RockyRetrofitCallback<M, D> next;

    public RockyRetrofitCallback(RockyRetrofitCallerInterface caller) {
        // With the Foreground default, results that arrive while the caller's level is lower than
        // Foreground's are dropped.
        this(caller, RockyLifecycleState.Foreground);
    }

    /**
     * Handles the result first with its own hooks ({@link #success(Object)}, {@link #finish()}),
     * then hands it on to next.
     */
    public RockyRetrofitCallback(RockyRetrofitCallerInterface caller, RockyRetrofitCallback<M, D> next) {
        // A chained callback always checks against the Foreground level.
        this(caller);
        this.next = next;
    }

    public RockyRetrofitCallback(RockyRetrofitCallerInterface callerInterface, RockyLifecycleState acceptableState) {
        caller = callerInterface;
        retrofitCallback = new Callback<JTResponse<M, D>>() {
            // Holds the clone from the single retry, so that a second -107 on it is reported
            // instead of being retried again.
            private Call<JTResponse<M, D>> retryCall;

            @Override
            public void onResponse(Call<JTResponse<M, D>> call, Response<JTResponse<M, D>> response) {
                if (!RockyRetrofitCallback.this.isSuccessfullResponse(response)) {
                    // Retrofit gives a null body for non-2xx replies, so a body here means HTTP
                    // success with a meta code other than 200.
                    if (response.body() != null) {
                        failure(call, new JTProviderError(response.body().meta));
                    } else {
                        failure(call, new JTProviderError(response.code(), response.message()));
                    }
                } else {
                    // The token is stored before the lifecycle check, so it is kept even when the
                    // result is dropped.
                    String token = response.headers().get("X-Session-Token");
                    if (token != null) {
                        App.getAppState().apiPreferences.setSessionToken(token);
                    }

                    // body() is non-null here because isSuccessfullResponse required it; with a
                    // null caller nothing is delivered.
                    if (callerInterface != null
                            && callerInterface.getState().getLevel() >= acceptableState.getLevel()
                            && callerInterface.getState() != RockyLifecycleState.Destroyed) {
                        success(response.body().meta, response.body().data);
                        RockyRetrofitCallback.this.finished(true);
                    }
                }

            }

            @Override
            public void onFailure(Call<JTResponse<M, D>> call, Throwable t) {
                failure(call, new JTProviderError(t));
            }

            private void failure(Call<JTResponse<M, D>> call, JTProviderError error) {
                // Uses the same gate as success, so an unacceptable caller also skips the retry
                // and the logout.
                if (callerInterface == null
                        || callerInterface.getState().getLevel() < acceptableState.getLevel()
                        || callerInterface.getState() == RockyLifecycleState.Destroyed) return;
                // -109, and -107 on the first attempt, never reach failure() or finished(). The
                // retry's outcome, or the logout, takes over instead.
                switch (error.getFirstError().code) {
                    case SessionExpiredErrorCode:
                        // A second -107 on the retried call ends as a normal failure.
                        if (call == retryCall) {
                            RockyRetrofitCallback.this.failure(error);
                            RockyRetrofitCallback.this.finished(false);
                            break;
                        }
                        // Drop the expired session and retry the same request once on a fresh call
                        App.getAppState().apiPreferences.setSessionToken("");
                        // The clone is needed because an executed Retrofit Call cannot be enqueued
                        // again.
                        retryCall = call.clone();
                        retryCall.enqueue(new Callback<JTResponse<M, D>>() {
                            @Override
                            public void onResponse(Call<JTResponse<M, D>> cll, Response<JTResponse<M, D>> response) {
                                // The result is posted to the UI thread and fed back through
                                // retrofitCallback, so it passes the same checks and is recognised
                                // by call == retryCall.
                                App.runOnUI(() -> retrofitCallback.onResponse(cll, response));
                            }

                            @Override
                            public void onFailure(Call<JTResponse<M, D>> cll, Throwable t) {
                                App.runOnUI(() -> retrofitCallback.onFailure(cll, t));
                            }
                        });
                        break;
                    case MasterTokenIsInvalidErrorCode:
                        // No failure or finished hook runs; what follows is up to LogoutEvent
                        // listeners.
                        new LogoutEvent().fire();
                        break;
                    default:
                        RockyRetrofitCallback.this.failure(error);
                        RockyRetrofitCallback.this.finished(false);
                        break;
                }

            }
        };
    }

    /**
     * Requires a 2xx reply, a body and a meta code of exactly 200; for example, HTTP 200 with meta
     * code -107 fails.
     */
    final boolean isSuccessfullResponse(Response<JTResponse<M, D>> response) {
        return response.isSuccessful()
                && response.body() != null
                && response.body().meta.code == 200;
    }

    /**
     * Calls the data-only hook, then forwards the meta and data down the chain.
     */
    public void success(M _meta, D data) {
        success(data);
        if (next != null) next.success(_meta, data);
    }

    public void success(D data) {
    }

    /**
     * An override that skips super stops forwarding to next.
     */
    public void failure(JTProviderError error) {
        if (next != null) next.failure(error);
    }

    /**
     * This callback's finish runs before next's, so the chain finishes from head to tail.
     */
    public void finished(boolean sucsess) {
        finish();
        if (next != null) next.finished(sucsess);
    }

    protected void finish() {
    }
}
