/*
 * Sends install tracking bodies to the server: track builds a POST call from a Retrofit service
 * created once from the shared rest adapter, enqueues it with the callback's Retrofit callback,
 * and returns the call.
 */
package com.sylara.core.remotes.providers;

import com.sylara.core.remotes.JTMeta;
import com.sylara.core.remotes.JTProvider;
import com.sylara.core.remotes.JTResponseEmpty;
import com.sylara.core.remotes.RockyRetrofitEmptyCallback;
import com.sylara.core.remotes.models.InstallSourceTrackingBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class DeviceProvider {

  /**
   * Created when the class loads, so JTProvider.Instance.restAdapter must be ready before
   * DeviceProvider is first used.
   */
  private static final DeviceService service = JTProvider.Instance.restAdapter.create(DeviceService.class);

  public static Call<JTResponseEmpty<JTMeta>> track(InstallSourceTrackingBody body, RockyRetrofitEmptyCallback<JTMeta> callback){
    Call<JTResponseEmpty<JTMeta>> call = service.trackDevice(body);
    // The request runs asynchronously; its result reaches the caller only through
    // callback.retrofitCallback.
    call.enqueue(callback.retrofitCallback);
    return call;
  }

  interface DeviceService
  {
    @POST("v3/device/track")
    Call<JTResponseEmpty<JTMeta>> trackDevice(@Body InstallSourceTrackingBody body);
  }
}
