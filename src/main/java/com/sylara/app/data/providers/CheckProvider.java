/*
 * Asks the server whether credentials are already in use. Each of the three public methods fills
 * exactly one identifier, passes empty strings for the other two, and always sends the Employer
 * role code. The calls run asynchronously through the caller's callback and return the Call for
 * cancellation.
 */
package com.sylara.app.data.providers;

import com.sylara.app.data.JTProvider;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.model.CheckCredentialsResponse;
import com.sylara.app.data.profile.model.Role;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class CheckProvider {

    static final CheckService service = JTProvider.Instance.restAdapter.create(CheckService.class);

    interface CheckService {

        /**
         * Retrofit leaves out only null query values, so the empty strings passed by callers still
         * appear as empty parameters.
         */
        @GET("check/credentials")
        Call<JTResponse<JTMeta, CheckCredentialsResponse>> checkCredentials(
                @Query("userType") int userType,
                @Query("email") String email,
                @Query("facebookToken") String fbToken,
                @Query("googleToken") String googleToken);
    }

    public static Call<JTResponse<JTMeta, CheckCredentialsResponse>> checkEmailCredentials(String email, RockyRetrofitCallback<JTMeta, CheckCredentialsResponse> callback) {
        // For example, an email check sends userType=2, the email, and empty facebookToken and
        // googleToken values.
        Call<JTResponse<JTMeta, CheckCredentialsResponse>> call = service.checkCredentials(Role.Employer.getValue(), email, "", "");
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    /**
     * Same request as the email check, with only facebookToken filled.
     */
    public static Call<JTResponse<JTMeta, CheckCredentialsResponse>> checkFacebookCredentials(String fbToken, RockyRetrofitCallback<JTMeta, CheckCredentialsResponse> callback) {
        Call<JTResponse<JTMeta, CheckCredentialsResponse>> call = service.checkCredentials(Role.Employer.getValue(), "", fbToken, "");
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    /**
     * Same request as the email check, with only googleToken filled.
     */
    public static Call<JTResponse<JTMeta, CheckCredentialsResponse>> checkGoogleCredentials(String googleToken, RockyRetrofitCallback<JTMeta, CheckCredentialsResponse> callback) {
        Call<JTResponse<JTMeta, CheckCredentialsResponse>> call = service.checkCredentials(Role.Employer.getValue(), "", "", googleToken);
        call.enqueue(callback.retrofitCallback);
        return call;
    }
}
