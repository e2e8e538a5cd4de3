/*
 * Blocking and asynchronous calls for buying a subscription and for paying to promote a job.
 */
package com.sylara.app.data.providers;

import com.sylara.app.data.JTProvider;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.job.model.JobFeatures;
import com.sylara.app.data.purchases.Subscription;
import com.sylara.app.data.requestbody.PromoteJobBody;
import com.sylara.app.data.requestbody.SubscribeBody;

import java.io.IOException;

import retrofit2.Call;

public final class PurchaseProvider {

    static final PurchaseService service = JTProvider.Instance.restAdapter.create(PurchaseService.class);

    /**
     * Returns the raw response body without checking meta errors, unlike SyncResponseUtil.
     * Retrofit gives a null body for non-2xx responses, so callers must check for null and inspect
     * meta themselves.
     */
    public static JTResponse<JTMeta, Subscription> subscribeSync(SubscribeBody b) throws IOException {
        Call<JTResponse<JTMeta, Subscription>> call = service.subscribe(b);
        JTResponse<JTMeta, Subscription> response = call.execute().body();
        return response;
    }

    /**
     * Asynchronous form: the result goes to the callback, and the returned Call allows
     * cancellation.
     */
    public static Call<JTResponse<JTMeta, Subscription>> subscribe(SubscribeBody b, RockyRetrofitCallback<JTMeta, Subscription> callback) {
        Call<JTResponse<JTMeta, Subscription>> call = service.subscribe(b);
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    /**
     * Same unchecked handling as subscribeSync: a null body or meta errors are passed back to the
     * caller.
     */
    public static JTResponse<JTMeta, JobFeatures> paySync(PromoteJobBody b) throws IOException {
        Call<JTResponse<JTMeta, JobFeatures>> call = service.pay(b);
        JTResponse<JTMeta, JobFeatures> response = call.execute().body();
        return response;
    }
}
