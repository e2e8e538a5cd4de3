/*
 * Enum singleton that builds two Retrofit adapters, one for the main API and one for the file
 * manager, both on a single OkHttp client. Base URLs are read once, when Instance is first
 * initialised. Every request passes through JTInterceptor, which adds device headers and,
 * depending on the stored credentials, a session token or master-token headers. Callbacks are
 * delivered on the Android main thread.
 */
package com.sylara.app.data;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.crashlytics.android.Crashlytics;
import com.sylara.app.App;
import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.rocky.Device;
import com.sylara.app.utils.Strings;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public enum JTProvider {
    Instance;

    public Retrofit restAdapter;
    public Retrofit fileManagerAdapter;

    JTProvider()
    {
        try {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Level NONE makes this interceptor log nothing; raising the level turns on HTTP
            // logging for both adapters.
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            // JTInterceptor is added first, so the logging interceptor after it sees the requests
            // with the added headers.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new JTInterceptor())
                    .addInterceptor(interceptor).build();
            restAdapter =
                new Retrofit.Builder()
                    .baseUrl(ApiConfig.getBaseUrl())
                    .client(httpClient)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(JacksonConverterFactory.create(JsonUtil.getObjectMapper()))
                    .build();

            fileManagerAdapter =
                new Retrofit.Builder()
                    .baseUrl(ApiConfig.getFileManagerBaseUrl())
                    .client(httpClient)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(JacksonConverterFactory.create(JsonUtil.getObjectMapper()))
                    .build();
        }catch (Exception e)
        {
            // Reports to Crashlytics only once Fabric is running, then rethrows. Because this runs
            // in the enum constructor, the error surfaces as ExceptionInInitializerError on first
            // access to Instance.
            if(Fabric.isInitialized())
                Crashlytics.logException(e);
            throw e;
        }
    }

    private class JTInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder().addHeader("Accept", "application/json");
            requestBuilder.addHeader("X-GUID", Device.getId());
            requestBuilder.addHeader("X-APP-VERSION", App.getAppState().appPreferences.getAppVersion());
            requestBuilder.addHeader("X-LANGUAGE", ApiConfig.getLanguage());
            requestBuilder.addHeader("X-OS-VERSION", Build.VERSION.RELEASE);
            requestBuilder.addHeader("X-MODEL", Build.MODEL);
            requestBuilder.addHeader("X-TYPE", "2");

            // The session token takes priority. Master-token headers are sent only when there is
            // no session token and the app state is authorized; otherwise no credential header is
            // added.
            if(Strings.hasValue(App.getAppState().apiPreferences.getSessionToken())) {
                requestBuilder.addHeader(
                        "X-Session-Token",
                        App.getAppState().apiPreferences.getSessionToken());
            } else {
                if(App.getAppState().isAuthorized()){
                    requestBuilder.addHeader(
                            "X-Master-Token",
                            App.getAppState().apiPreferences.getMasterToken());
                    requestBuilder.addHeader(
                            "X-Master-Type",
                            Integer.toString(App.getAppState().getRole().getValue()));
                }
            }

            return chain.proceed(requestBuilder.build());
        }
    }
}
