/*
 * Package-private Retrofit interface for update counters, used by StatsProvider.
 */
package com.sylara.app.data.providers;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.model.UpdatedApplicationsCount;
import com.sylara.app.data.model.UpdatedChatsCount;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface StatsService {

    /**
     * Both endpoints take the same "from" timestamp and differ only in what they count.
     */
    @GET("stats/user/updates/applications")
    Call<JTResponse<JTMeta, UpdatedApplicationsCount>> newApplicationsCount(@Query("from") long fromTs);

    @GET("stats/user/updates/chats")
    Call<JTResponse<JTMeta, UpdatedChatsCount>> newMessagesCount(@Query("from") long fromTs);
}
