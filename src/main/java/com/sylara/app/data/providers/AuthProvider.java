/*
 * Static wrappers over the Retrofit auth endpoints for plain, Facebook and Google sign-in,
 * registration, password reset and logout. Each method builds the matching request body and sends
 * it through one shared service. The sync methods block the calling thread in
 * SyncResponseUtil.execute, which returns the Profile or throws JTResponseException for a server
 * error. reset and logout instead enqueue the call on the callback's retrofitCallback and return
 * the Call so that callers can cancel it.
 */
package com.sylara.app.data.providers;

import com.sylara.app.data.JTProvider;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.JTResponseEmpty;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.company.model.CompanyInfo;
import com.sylara.app.data.model.EMExternalAuthRequestBody;
import com.sylara.app.data.model.EMRegisterRequestBody;
import com.sylara.app.data.model.EmptyBody;
import com.sylara.app.data.model.ExternalAuthRequestBody;
import com.sylara.app.data.model.ForgotPasswordBody;
import com.sylara.app.data.model.LoginRequestBody;
import com.sylara.app.data.model.RegisterRequestBody;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.ui.onboarding.RegistrationData;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AuthProvider {

    /**
     * Created once when the class loads, so JTProvider.Instance.restAdapter must already be
     * configured before any method here is first used.
     */
    static final AuthService service = JTProvider.Instance.restAdapter.create(AuthService.class);

    interface AuthService {

        @POST("auth/plain/login")
        Call<JTResponse<JTMeta, Profile>> login(@Body LoginRequestBody body);

        @POST("auth/logout")
        Call<JTResponseEmpty<JTMeta>> logout(@Body EmptyBody body);

        /**
         * register and registerEM post to the same path and differ only in the body type sent.
         */
        @POST("auth/plain/register")
        Call<JTResponse<JTMeta, Profile>> register(@Body RegisterRequestBody body);

        @POST("auth/plain/register")
        Call<JTResponse<JTMeta, Profile>> registerEM(@Body EMRegisterRequestBody body);

        /**
         * The Facebook and Google login paths each serve both sign-in and employer registration.
         * Only the body type tells them apart: ExternalAuthRequestBody carries a Role, and
         * EMExternalAuthRequestBody carries company info.
         */
        @POST("auth/facebook/login")
        Call<JTResponse<JTMeta, Profile>> authFb(@Body ExternalAuthRequestBody body);

        @POST("auth/facebook/login")
        Call<JTResponse<JTMeta, Profile>> registerFb(@Body EMExternalAuthRequestBody body);

        @POST("auth/google/login")
        Call<JTResponse<JTMeta, Profile>> authGoogle(@Body ExternalAuthRequestBody body);

        @POST("auth/google/login")
        Call<JTResponse<JTMeta, Profile>> registerGoogle(@Body EMExternalAuthRequestBody body);

        @POST("auth/plain/resetPassword")
        Call<JTResponseEmpty<JTMeta>> reset(@Body ForgotPasswordBody body);
    }

    /**
     * Signs in with a Facebook token for the given role. It throws IOException on a transport
     * failure or a missing body, and JTResponseException when the server reports an error.
     */
    public static Profile authFbSync(String fbToken, Role profileType) throws IOException, JTResponseException {
        Call<JTResponse<JTMeta, Profile>> call = service.authFb(new ExternalAuthRequestBody(fbToken, profileType));
        return SyncResponseUtil.execute(call);
    }

    /**
     * Registers an employer through Facebook, sending the company info with the token.
     */
    public static Profile registerFbSync(String fbToken, CompanyInfo company) throws IOException, JTResponseException {
        Call<JTResponse<JTMeta, Profile>> call = service.registerFb(new EMExternalAuthRequestBody(fbToken, company));
        return SyncResponseUtil.execute(call);
    }

    public static Profile authGoogleSync(String googleToken, Role profileType) throws IOException, JTResponseException {
        Call<JTResponse<JTMeta, Profile>> call = service.authGoogle(new ExternalAuthRequestBody(googleToken, profileType));
        return SyncResponseUtil.execute(call);
    }

    public static Profile registerGoogleSync(String googleToken, CompanyInfo company) throws IOException, JTResponseException {
        Call<JTResponse<JTMeta, Profile>> call = service.registerGoogle(new EMExternalAuthRequestBody(googleToken, company));
        return SyncResponseUtil.execute(call);
    }

    /**
     * Plain registration sends the avatar, names, email and password in one body.
     */
    public static Profile registerSync(String avatar, String firstname, String lastname, String email, String password) throws IOException, JTResponseException {
        Call<JTResponse<JTMeta, Profile>> call = service.register(new RegisterRequestBody(avatar, firstname, lastname, email, password));
        return SyncResponseUtil.execute(call);
    }

    /**
     * Employer registration builds its body from the collected RegistrationData together with the
     * company info.
     */
    public static Profile registerEmSync(RegistrationData regData, CompanyInfo companyInfo) throws IOException, JTResponseException {
        Call<JTResponse<JTMeta, Profile>> call = service.registerEM(new EMRegisterRequestBody(regData, companyInfo));
        return SyncResponseUtil.execute(call);
    }

    public static Profile loginSync(String username, String password) throws IOException, JTResponseException {
        Call<JTResponse<JTMeta, Profile>> call = service.login(new LoginRequestBody(username, password));
        return SyncResponseUtil.execute(call);
    }

    /**
     * Asynchronous: the result arrives on onResetComplete, and the returned Call can be cancelled.
     */
    public static Call<JTResponseEmpty<JTMeta>> reset(String username, RockyRetrofitEmptyCallback<JTMeta> onResetComplete) {
        Call<JTResponseEmpty<JTMeta>> call = service.reset(new ForgotPasswordBody(username));
        call.enqueue(onResetComplete.retrofitCallback);
        return call;
    }

    /**
     * Posts an EmptyBody, and the callback receives only meta.
     */
    public static Call<JTResponseEmpty<JTMeta>> logout(RockyRetrofitEmptyCallback<JTMeta> onLogoutComplete) {
        Call<JTResponseEmpty<JTMeta>> call = service.logout(new EmptyBody());
        call.enqueue(onLogoutComplete.retrofitCallback);
        return call;
    }
}
