package com.sylara.app.data.location;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.location.model.Position;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both URLs are absolute, so they replace the rest adapter's base URL for these calls.
 */
interface LocationService {
    @GET("https://geocoder.app.example/v1/system/address")
    Call<JTResponse<JTMeta, Position>> getAddress(@Query("lat") Double lat, @Query("lng") Double lng);

    /**
     * Same endpoint with no query parameters, matching what getAddress(null, null) sends.
     */
    @GET("https://geocoder.app.example/v1/system/address")
    Call<JTResponse<JTMeta, Position>> getAddress();
}
