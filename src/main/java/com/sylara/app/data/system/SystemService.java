/*
 * Retrofit interface for the system endpoints, with paths resolved against the adapter's base URL:
 * a GET for settings and a POST that sends a ComplaintsBody as the request body.
 */
package com.sylara.app.data.system;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.JTResponseEmpty;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.system.model.ComplaintsBody;
import com.sylara.app.data.system.model.SystemSettings;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

interface SystemService {
    @GET("system/settings")
    Call<JTResponse<JTMeta,SystemSettings>> getSettings();

    @POST("complaints")
    Call<JTResponseEmpty<JTMeta>> complaints(@Body ComplaintsBody complaint);
}
