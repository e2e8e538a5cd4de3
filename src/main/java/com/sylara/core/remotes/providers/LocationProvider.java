/*
 * Looks up a Position from the server address endpoint, either by coordinates or by the device
 * language alone. Each method creates the Retrofit service from the shared rest adapter on every
 * call, enqueues the request with the callback's Retrofit callback and returns the call.
 */
package com.sylara.core.remotes.providers;

import androidx.annotation.NonNull;

import com.sylara.core.models.Location;
import com.sylara.core.models.Position;
import com.sylara.core.remotes.JTMeta;
import com.sylara.core.remotes.JTProvider;
import com.sylara.core.remotes.JTResponse;
import com.sylara.core.remotes.RockyRetrofitCallback;
import com.sylara.core.utils.Device;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class LocationProvider {


  public static Call<JTResponse<JTMeta, Position>> getAddressByLocation(@NonNull Location loc, RockyRetrofitCallback<JTMeta, Position> callback)
  {
    // Coordinates are passed as boxed Doubles taken straight from the location.
    Call<JTResponse<JTMeta, Position>> call = JTProvider.Instance.restAdapter.create(LocationService.class).getAddressByLatIng(loc.lat, loc.lng);
    call.enqueue(callback.retrofitCallback);
    return call;
  }

  public static Call<JTResponse<JTMeta, Position>> getAddressByIp(RockyRetrofitCallback<JTMeta, Position> callback)
  {
    // No coordinates are sent; lg carries only the device language.
    Call<JTResponse<JTMeta, Position>> call = JTProvider.Instance.restAdapter.create(LocationService.class).getAddressByIp(Device.getLanguage());
    call.enqueue(callback.retrofitCallback);
    return call;
  }

  /**
   * Both lookups use the same v2/system/address path and differ only in their query parameters.
   */
  interface LocationService
  {
    /**
     * Values are appended as lat and lng; Retrofit leaves out any query parameter whose value is
     * null.
     */
    @GET("v2/system/address")
    Call<JTResponse<JTMeta, Position>> getAddressByLatIng(@Query("lat") Double lat, @Query("lng") Double lng);

    @GET("v2/system/address")
    Call<JTResponse<JTMeta, Position>> getAddressByIp(@Query("lg") String language);
  }
}
