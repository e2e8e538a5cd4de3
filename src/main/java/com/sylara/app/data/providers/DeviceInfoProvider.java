/*
 * Sends device information to the server with a blocking POST. Unlike the other providers, it
 * creates the service on every call instead of keeping a static one.
 */
package com.sylara.app.data.providers;

import com.sylara.app.data.JTProvider;
import com.sylara.app.data.JTResponseEmpty;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.model.DeviceInfoBody;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public final class DeviceInfoProvider {

    interface DeviceInfoService {

        @POST("user/device")
        Call<JTResponseEmpty<JTMeta>> update(@Body DeviceInfoBody deviceInfoBody);
    }

    public static final void updateSync(DeviceInfoBody info) throws IOException, JTResponseException {
        DeviceInfoProvider.DeviceInfoService service = JTProvider.Instance.restAdapter.create(DeviceInfoProvider.DeviceInfoService.class);
        Call<JTResponseEmpty<JTMeta>> call = service.update(info);
        // Returns normally only when meta has no errors. A server error becomes a
        // JTResponseException, and a session-expired error is retried once.
        SyncResponseUtil.executeEmpty(call);
    }
}
