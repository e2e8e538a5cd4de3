/*
 * Declares the Retrofit interface for company endpoints, resolved against the adapter's base URL;
 * it is package-private, so only this package can build it.
 */
package com.sylara.app.data.company;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.JTResponseEmpty;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.company.model.CompanyInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

interface CompanyService {
    @GET("user/company")
    Call<JTResponse<JTMeta, Company>> info();

    /**
     * The id is placed into the path, e.g. 42 gives owners/42.
     */
    @GET("owners/{id}")
    Call<JTResponse<JTMeta, Company>> details(@Path("id") long id);

    /**
     * Uses the same path as info, but POST sends the CompanyInfo as the serialized request body.
     */
    @POST("user/company")
    Call<JTResponseEmpty<JTMeta>> update(@Body CompanyInfo info);
}
