/*
 * Gives the same lifecycle-gated success, failure and finished hooks as RockyRetrofitCallback, for
 * responses that carry only meta. It does not store session tokens or retry expired sessions, and
 * all three hooks are optional overrides. A null caller, as from the no-argument constructor,
 * skips the lifecycle check, so results are always delivered.
 */
package com.sylara.core.remotes;

import com.sylara.core.lifecycle.RockyLifecycleState;
import com.sylara.core.lifecycle.RockyRetrofitCallerInterface;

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

    public RockyRetrofitEmptyCallback(RockyRetrofitCallerInterface caller, RockyLifecycleState acceptableState) {
        retrofitCallback = new Callback<JTResponseEmpty<M>>() {
            @Override
            public void onResponse(Call<JTResponseEmpty<M>> call, Response<JTResponseEmpty<M>> response) {
                // Failures return here before the lifecycle check, which
                // onFailure(JTProviderError) repeats, so both paths are gated the same way.
                if (!isSuccessfullResponse(response)) {
                    if (response.body() != null) {
                        onFailure(new JTProviderError(response.body().meta));
                    } else {
                        onFailure(new JTProviderError(response.code(), response.message()));
                    }
                    return;
                }

                // With acceptableState Foreground, a caller at a lower level or in Destroyed gets
                // neither success nor finished.
                if (caller != null && (caller.getState().getLevel() < acceptableState.getLevel() || caller.getState() == RockyLifecycleState.Destroyed)) {
                    return;
                }

                success(response.body().meta);
                finished(true);
            }

            @Override
            public void onFailure(Call<JTResponseEmpty<M>> call, Throwable t) {
                onFailure(new JTProviderError(t));
            }

            private void onFailure(JTProviderError error) {
                if (caller != null && (caller.getState().getLevel() < acceptableState.getLevel() || caller.getState() == RockyLifecycleState.Destroyed)) {
                    return;
                }

                failure(error);
                finished(false);
            }
        };
    }

    /**
     * Requires a 2xx status, a non-null body and a meta.code of exactly 200.
     */
    private boolean isSuccessfullResponse(Response<JTResponseEmpty<M>> response) {
        return response.isSuccessful() && response.body() != null && response.body().meta.code == 200;
    }

    public void success(M meta) { /* EMPTY */}

    public void failure(JTProviderError error) { /* EMPTY */}

    public void finished(boolean success) { /* EMPTY */ }
}
