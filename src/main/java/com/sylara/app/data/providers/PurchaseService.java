/*
 * Package-private Retrofit interface for purchase endpoints, instantiated by PurchaseProvider.
 */
package com.sylara.app.data.providers;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.job.model.JobFeatures;
import com.sylara.app.data.purchases.Subscription;
import com.sylara.app.data.requestbody.PromoteJobBody;
import com.sylara.app.data.requestbody.SubscribeBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

interface PurchaseService {

    /**
     * Posts the subscription request and expects the resulting Subscription as data.
     */
    @POST("subscribe")
    Call<JTResponse<JTMeta, Subscription>> subscribe(@Body SubscribeBody b);

    /**
     * Posts the job promotion payment and expects the job's JobFeatures as data.
     */
    @POST("pay/job")
    Call<JTResponse<JTMeta, JobFeatures>> pay(@Body PromoteJobBody b);
}
