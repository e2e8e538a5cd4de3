package com.sylara.app.data.location;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.location.model.Position;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The URL, ApiPreferences' geocoder URL, is absolute, so it replaces the rest adapter's base URL
 * for these calls.
 */
interface LocationService {
    @GET
    Call<JTResponse<JTMeta, Position>> getAddress(@Url String url, @Query("lat") Double lat, @Query("lng") Double lng);

    /**
     * Same endpoint with no query parameters, matching what getAddress(null, null) sends.
     */
    @GET
    Call<JTResponse<JTMeta, Position>> getAddress(@Url String url);
}
