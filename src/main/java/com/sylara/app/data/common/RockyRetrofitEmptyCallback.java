/*
 * Adapts Retrofit callbacks for responses that carry only meta, with no data. The inner
 * retrofitCallback maps each result to success, failure and finished hooks, which do nothing
 * unless overridden. There is no chain, no session token handling and no retry. A null caller
 * always counts as acceptable, so the no-argument constructor delivers every result.
 */
package com.sylara.app.data.common;

import com.sylara.app.data.JTResponseEmpty;
import com.sylara.app.rocky.services.RockyLifecycleState;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RockyRetrofitEmptyCallback<M extends JTMeta> {
    public final Callback<JTResponseEmpty<M>> retrofitCallback;

    public RockyRetrofitEmptyCallback() {
        this(null, RockyLifecycleState.Foreground);
    }

    public RockyRetrofitEmptyCallback(RockyRetrofitCallerInterface caller) {
        this(caller, RockyLifecycleState.Foreground);
    }

    public RockyRetrofitEmptyCallback(RockyRetrofitCallerInterface callerInterface, RockyLifecycleState acceptableState) {
        retrofitCallback = new Callback<JTResponseEmpty<M>>() {
            @Override
            public void onResponse(Call<JTResponseEmpty<M>> call, Response<JTResponseEmpty<M>> response) {
                // A non-2xx reply or a meta code other than 200 is a failure; the error uses the
                // meta when a body exists, and the HTTP code and message otherwise.
                if (!isSuccessfullResponse(response)) {
                    if (response.body() != null) {
                        onFailure(new JTProviderError(response.body().meta));
                    } else {
                        onFailure(new JTProviderError(response.code(), response.message()));
                    }
                } else {
                    // && binds tighter than ||, so this reads: no caller, or a caller at or above
                    // the acceptable level that is not Destroyed.
                    if (callerInterface == null
                            || callerInterface.getState().getLevel() >= acceptableState.getLevel()
                            && callerInterface.getState() != RockyLifecycleState.Destroyed) {
                        success(response.body().meta);
                        RockyRetrofitEmptyCallback.this.finished(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<JTResponseEmpty<M>> call, Throwable t) {
                onFailure(new JTProviderError(t));
            }

            // Network errors and bad responses share this gate, so for an unacceptable caller both
            // are dropped and finished is not called.
            private void onFailure(JTProviderError error) {
                if (callerInterface == null
                        || callerInterface.getState().getLevel() >= acceptableState.getLevel()
                            && callerInterface.getState() != RockyLifecycleState.Destroyed) {
                    failure(error);
                    RockyRetrofitEmptyCallback.this.finished(false);
                }
            }
        };
    }

    /**
     * Applies the same 2xx, body and meta code 200 rule as the data callback.
     */
    private boolean isSuccessfullResponse(Response<JTResponseEmpty<M>> response) {
        return response.isSuccessful()
                && response.body() != null
                && response.body().meta.code == 200;
    }

    public void success(M meta) {
    }

    public void failure(JTProviderError error) {
    }

    public void finished(boolean successfully) {
    }
}
