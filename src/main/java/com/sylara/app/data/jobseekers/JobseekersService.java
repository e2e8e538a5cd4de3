/*
 * Retrofit description of the jobseeker search: a GET to "seekers" relative to the adapter's base
 * URL, with each argument sent as a query parameter. It is package-private and reached through
 * JobseekersProvider.
 */
package com.sylara.app.data.jobseekers;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTPagedMeta;
import com.sylara.app.data.profile.model.Profile;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface JobseekersService {
    @GET("seekers")
    Call<JTResponse<JTPagedMeta, List<Profile>>>  jobseekers(@Query("pageSize") Integer pageSize,
                                      @Query("pageIndex") Integer pageIndex,
                                      @Query("lat") Double lat,
                                      @Query("lng") Double lng,
                                      @Query("fromRadius") Integer fromTadius,
                                      @Query("toRadius") Integer toTadius,
                                      @Query("keyword") String keyword,
                                      @Query("experienceLength") Integer experienceLength);
}
