/*
 * Fetches one page of jobseeker profiles. It builds the Retrofit service from the shared adapter,
 * adds fixed paging and radius values, enqueues the call asynchronously with the caller's callback
 * and returns the Call so the caller can cancel it.
 */
package com.sylara.app.data.jobseekers;

import com.sylara.app.App;
import com.sylara.app.data.JTProvider;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTPagedMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.profile.model.Profile;

import java.util.List;

import retrofit2.Call;

public class JobseekersProvider {

    public static Call<JTResponse<JTPagedMeta, List<Profile>>> getJobseekers(
            int pageNo,
            Double lat,
            Double lng,
            String name,
            Integer experienceLength,
            RockyRetrofitCallback<JTPagedMeta, List<Profile>> callback) {
        // A new service proxy is created on every request from the shared adapter.
        JobseekersService service = JTProvider.Instance.restAdapter.create(JobseekersService.class);
        Call<JTResponse<JTPagedMeta, List<Profile>>> call =
                service.jobseekers(32, pageNo, lat, lng, 0, App.getAppState().getSystemSettings().defaultFilterRadius, name, experienceLength);
        call.enqueue(callback.retrofitCallback);
        // The returned Call is already enqueued: it can be cancelled but not executed again.
        return call;
    }
}
