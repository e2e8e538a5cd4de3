/*
 * Asynchronous queries for how many applications and chat messages are new since a given
 * timestamp. Each one hands its result to the caller's callback and returns the Call for
 * cancellation.
 */
package com.sylara.app.data.providers;

import com.sylara.app.data.JTProvider;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.model.UpdatedApplicationsCount;
import com.sylara.app.data.model.UpdatedChatsCount;

import retrofit2.Call;

public final class StatsProvider {

    static final StatsService service = JTProvider.Instance.restAdapter.create(StatsService.class);

    /**
     * fromTs is sent unchanged as the "from" query parameter.
     */
    public static Call<JTResponse<JTMeta, UpdatedApplicationsCount>> newApplicationsCount(long fromTs, RockyRetrofitCallback<JTMeta, UpdatedApplicationsCount> callback) {
        Call<JTResponse<JTMeta, UpdatedApplicationsCount>> call = service.newApplicationsCount(fromTs);
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    public static Call<JTResponse<JTMeta, UpdatedChatsCount>> newMessagesCount(long fromTs, RockyRetrofitCallback<JTMeta, UpdatedChatsCount> callback) {
        Call<JTResponse<JTMeta, UpdatedChatsCount>> call = service.newMessagesCount(fromTs);
        call.enqueue(callback.retrofitCallback);
        return call;
    }
}
