/*
 * Loads a whole list with one request and tracks whether that request is still running. init and
 * refresh set the in-progress flag and notify data-set listeners so a progress state can be shown,
 * then call requestPage with the provider's callback. The callback replaces all items on success
 * and, on success or failure, clears the flag and notifies again; failures also reach the error
 * listeners.
 */
package com.sylara.app.ui.providers.base;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;

import java.util.List;

import retrofit2.Call;

public abstract class SinglePageProvider<TData> extends AsyncProvider<TData> {
    public SinglePageProvider(RockyRetrofitCallerInterface callerInterface) {
        super(callerInterface);
    }

    Call<JTResponse<JTMeta, List<TData>>> currCall;

    private boolean inProgress;

    @Override
    public void init() {
        super.init();
        inProgress = true;
        notifyDataSetChanged();
        currCall = requestPage(getCallback());
    }

    @Override
    public void refresh() {
        // Set before super.refresh so refresh listeners already see isInProgress return true.
        inProgress = true;
        super.refresh();
        notifyDataSetChanged();
        currCall = requestPage(getCallback());
    }

    @Override
    public void cancel() {
        if (currCall != null) {
            currCall.cancel();
        }
    }

    protected RockyRetrofitCallback<JTMeta, List<TData>> getCallback() {
        return new RockyRetrofitCallback<JTMeta, List<TData>>(callerInterface) {
            @Override
            public void success(JTMeta meta, List<TData> data) {
                // Replaces rather than appends, so a refresh never duplicates items.
                SinglePageProvider.this.source.clear();
                SinglePageProvider.this.source.addAll(data);

                SinglePageProvider.this.inProgress = false;
                SinglePageProvider.this.notifyDataSetChanged();
            }


            @Override
            public void failure(JTProviderError error) {
                super.failure(error);
                SinglePageProvider.this.inProgress = false;
                SinglePageProvider.this.notifyDataSetChanged();

                // Error listeners are told only after the flag is cleared and the list has been
                // redrawn.
                SinglePageProvider.this.onError(error.getFirstError());
            }
        };
    }


    /**
     * For callbacks of its own: a failed request ends the progress and reaches the error
     * listeners, as a failure of the provider's callback does.
     */
    protected void displayError(JTProviderError error) {
        inProgress = false;
        notifyDataSetChanged();
        onError(error.getFirstError());
    }

    public abstract Call<JTResponse<JTMeta, List<TData>>> requestPage(RockyRetrofitCallback<JTMeta, List<TData>> retrofitCallback);


    public boolean isInProgress() {
        return inProgress;
    }
}
