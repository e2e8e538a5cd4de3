/*
 * Exposes the profile-related REST endpoints of the shared Retrofit adapter as static calls. Async
 * methods build a Call from ProfileService, enqueue it with the caller's retrofitCallback, and
 * return the Call so the caller can cancel it. The Sync variants block the calling thread on
 * execute(). The only state is the single service instance created when the class loads.
 */
package com.sylara.app.data.profile;

import com.sylara.app.data.JTProvider;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.JTResponseEmpty;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTPagedMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.data.profile.model.Application;
import com.sylara.app.data.profile.model.ApplicationInfo;
import com.sylara.app.data.profile.model.InstallSourceTrackingBody;
import com.sylara.app.data.profile.model.PhoneUpdateBody;
import com.sylara.app.data.profile.model.PhoneVerificationBody;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.ProfileBody;
import com.sylara.app.data.profile.model.ProfileSettings;
import com.sylara.app.data.profile.model.ProfileSettingsBody;
import com.sylara.app.data.providers.JTResponseException;
import com.sylara.app.data.providers.SyncResponseUtil;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class ProfileProvider {

    /**
     * Created once at class load, so JTProvider.Instance.restAdapter must already be set up before
     * this class is first touched.
     */
    private static final ProfileService service = JTProvider.Instance.restAdapter.create(ProfileService.class);

    /**
     * Fetches another user's profile by id from seekers/{id}, unlike getMyProfile, which reads the
     * signed-in user.
     */
    public static Call<JTResponse<JTMeta, Profile>> details(long id, RockyRetrofitCallback<JTMeta, Profile> callback) {
        Call<JTResponse<JTMeta, Profile>> call = service.getJobseekerProfile(id);
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    public static Call<JTResponse<JTMeta, Profile>> getMyProfile(RockyRetrofitCallback<JTMeta, Profile> callback) {
        Call<JTResponse<JTMeta, Profile>> call = service.getMyProfile();
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    /**
     * Returns the payload when present. If the body carries errors, it throws with the first
     * error's message. Otherwise it throws without a message, which covers a null body, as
     * Retrofit gives for a non-2xx response. Network failures surface as IOException from
     * execute().
     */
    public static Profile getMyProfileSync() throws IOException, IllegalStateException {
        JTResponse<JTMeta, Profile> response = service.getMyProfile().execute().body();
        if (response != null && response.data != null) {
            return response.data;
        } else if (response != null && !response.meta.errors.isEmpty()) {
            throw new IllegalStateException(response.meta.errors.get(0).getMessage());
        }
        throw new IllegalStateException();
    }

    public static Call<JTResponseEmpty<JTMeta>> update(Profile profile, RockyRetrofitEmptyCallback<JTMeta> callback) {
        Call<JTResponseEmpty<JTMeta>> call = service.update(new ProfileBody(profile));
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    /**
     * Returns the raw body without checking it. This may be null for a non-2xx response, so the
     * caller must check it and its meta itself.
     */
    public static JTResponseEmpty<JTMeta> updateSync(Profile profile) throws IOException {
        Call<JTResponseEmpty<JTMeta>> call = service.update(new ProfileBody(profile));
        return call.execute().body();
    }

    public static Call<JTResponse<JTMeta, List<Applicant>>> applicants(long userId, RockyRetrofitCallback<JTMeta, List<Applicant>> callback) {
        Call<JTResponse<JTMeta, List<Applicant>>> call = service.applicants(userId);
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    public static Call<JTResponse<JTMeta, List<Application>>> applications(RockyRetrofitCallback<JTMeta, List<Application>> callback) {
        Call<JTResponse<JTMeta, List<Application>>> call = service.applications();
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    /**
     * Both values are sent unchanged as the pageIndex and pageSize query parameters. Whether pages
     * start at 0 or 1, and any size limit, are left to the server.
     */
    public static Call<JTResponse<JTPagedMeta, List<ApplicationInfo>>> applicationsHistory(int pageIndex,
                                                                                           int pageSize,
                                                                                           RockyRetrofitCallback<JTPagedMeta, List<ApplicationInfo>> callback) {
        Call<JTResponse<JTPagedMeta, List<ApplicationInfo>>> call = service.applicationsHistory(pageIndex, pageSize);
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    public static Call<JTResponse<JTMeta, ProfileSettings>> settings(RockyRetrofitCallback<JTMeta, ProfileSettings> callback) {
        Call<JTResponse<JTMeta, ProfileSettings>> call = service.settings();
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    /**
     * Unwrapping the body and turning error responses into JTResponseException are left to
     * SyncResponseUtil.execute.
     */
    public static ProfileSettings settingsSync() throws IOException, JTResponseException {
        Call<JTResponse<JTMeta, ProfileSettings>> call = service.settings();
        return SyncResponseUtil.execute(call);
    }

    /**
     * Posts to the same user/settings path that settings() reads. The overloaded service method is
     * chosen by its body argument.
     */
    public static Call<JTResponseEmpty<JTMeta>> setSettings(ProfileSettingsBody settings, RockyRetrofitEmptyCallback<JTMeta> callback) {
        Call<JTResponseEmpty<JTMeta>> call = service.settings(settings);
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    public static Call<JTResponseEmpty<JTMeta>> updatePhone(PhoneUpdateBody body, RockyRetrofitEmptyCallback<JTMeta> callback) {
        Call<JTResponseEmpty<JTMeta>> call = service.updatePhone(body);
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    public static Call<JTResponseEmpty<JTMeta>> verifyPhone(PhoneVerificationBody body, RockyRetrofitEmptyCallback<JTMeta> callback) {
        Call<JTResponseEmpty<JTMeta>> call = service.verifyPhone(body);
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    /**
     * Sends install-source data to user/track. The async result goes only to the callback.
     */
    public static Call<JTResponseEmpty<JTMeta>> track(InstallSourceTrackingBody trackInfo, RockyRetrofitEmptyCallback<JTMeta> callback) {
        Call<JTResponseEmpty<JTMeta>> call = service.trackUser(trackInfo);
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    /**
     * Paths are relative to the base URL of the shared rest adapter. Calls without a payload use
     * JTResponseEmpty, and the rest use JTResponse with a meta type and a data type.
     */
    interface ProfileService {
        @POST("user/track")
        Call<JTResponseEmpty<JTMeta>> trackUser(@Body InstallSourceTrackingBody body);

        @GET("seekers/{id}")
        Call<JTResponse<JTMeta, Profile>> getJobseekerProfile(@Path("id") long id);

        @GET("user/profile")
        Call<JTResponse<JTMeta, Profile>> getMyProfile();

        @GET("user/settings")
        Call<JTResponse<JTMeta, ProfileSettings>> settings();

        /**
         * Same path as the GET above; only the HTTP method and body differ.
         */
        @POST("user/settings")
        Call<JTResponseEmpty<JTMeta>> settings(@Body ProfileSettingsBody body);

        @POST("user/profile")
        Call<JTResponseEmpty<JTMeta>> update(@Body ProfileBody profile);

        @POST("user/phone")
        Call<JTResponseEmpty<JTMeta>> updatePhone(@Body PhoneUpdateBody body);

        @POST("user/phone/verification")
        Call<JTResponseEmpty<JTMeta>> verifyPhone(@Body PhoneVerificationBody body);

        /**
         * The id path segment is filled from the userId argument of applicants().
         */
        @GET("user/jobs/applicants/{id}")
        Call<JTResponse<JTMeta, List<Applicant>>> applicants(@Path("id") long user);

        @GET("user/applications")
        Call<JTResponse<JTMeta, List<Application>>> applications();

        @GET("user/applications/history/all")
        Call<JTResponse<JTPagedMeta, List<ApplicationInfo>>> applicationsHistory(@Query("pageIndex") int pageIndex,
                                                                                  @Query("pageSize") int pageSize);
    }

}
