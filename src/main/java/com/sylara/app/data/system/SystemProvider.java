/*
 * Static entry points for the system endpoints. Each call builds a SystemService from the shared
 * Retrofit adapter in JTProvider.Instance, then either enqueues the request or runs it
 * synchronously. The asynchronous methods return the Call so callers can cancel it, and their
 * results arrive only through the RockyRetrofit callback wrappers.
 */
package com.sylara.app.data.system;

import com.sylara.app.data.JTProvider;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.JTResponseEmpty;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.providers.JTResponseException;
import com.sylara.app.data.providers.SyncResponseUtil;
import com.sylara.app.data.system.model.ComplaintsBody;
import com.sylara.app.data.system.model.SystemSettings;

import java.io.IOException;

import retrofit2.Call;

public class SystemProvider {

    /**
     * Enqueues the request and returns the Call at once; the settings reach the caller only
     * through callback.retrofitCallback.
     */
    public static Call<JTResponse<JTMeta,SystemSettings>> getSettings(RockyRetrofitCallback<JTMeta, SystemSettings> callback) {
        SystemService service = JTProvider.Instance.restAdapter.create(SystemService.class);
        Call<JTResponse<JTMeta,SystemSettings>> call = service.getSettings();
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    /**
     * Blocks the calling thread until the settings request finishes. It returns whatever
     * SyncResponseUtil.execute extracts, and that method's IOException or JTResponseException
     * reaches the caller.
     */
    public static SystemSettings getSync() throws IOException, JTResponseException {
        SystemService service = JTProvider.Instance.restAdapter.create(SystemService.class);
        Call<JTResponse<JTMeta,SystemSettings>> call = service.getSettings();

        return SyncResponseUtil.execute(call);
    }

    public static Call<JTResponseEmpty<JTMeta>> complaints(ComplaintsBody complaint, RockyRetrofitEmptyCallback<JTMeta> callback) {
        SystemService service = JTProvider.Instance.restAdapter.create(SystemService.class);
        Call<JTResponseEmpty<JTMeta>> call = service.complaints(complaint);
        call.enqueue(callback.retrofitCallback);
        return call;
    }
}
