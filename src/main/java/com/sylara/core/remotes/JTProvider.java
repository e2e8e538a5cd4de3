/*
 * Builds the single Retrofit client used for API calls and stamps each request with a shared set
 * of device headers. Creating Instance builds an OkHttp client whose interceptor copies the
 * headers map onto each request and adds the stored session token when one exists. Jackson
 * conversion goes through JsonUtil's ObjectMapper.
 */
package com.sylara.core.remotes;

import android.os.Build;

import com.sylara.core.ApiConfig;
import com.sylara.core.AppBridge;
import com.sylara.core.MobileServicesSource;
import com.sylara.core.models.DeviceType;
import com.sylara.core.state.Preferences;
import com.sylara.core.utils.Device;
import com.sylara.core.utils.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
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
    /**
     * Filled once when Instance is created, so device values such as language are captured at that
     * moment. getHeaders returns this same map, so changes made to it reach later requests.
     */
    private Map<String, String> headers = new HashMap<String, String>() {
        {
            put("Accept", "application/json");
            put("X-GUID", Device.getId());
            put("X-APP-VERSION", AppBridge.getAppVersion());
            put("X-LANGUAGE", Device.getLanguage());
            put("X-LOCALE", Device.getLocale());
            put("X-MODEL", Build.MODEL);
            put("X-TIME-FORMAT", Device.getTimeFormat());
            put("X-TYPE", String.valueOf(
                    (Preferences.app.getMobileServicesSource() == MobileServicesSource.HUAWEI
                            ? DeviceType.ANDROID_HUAWEI : DeviceType.ANDROID
                    ).getCode()
            ));
        }
    };

    JTProvider() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .addInterceptor(new JTInterceptor())
                .addInterceptor(loggingInterceptor);

        // The custom interceptor is read only here, so it must be registered through
        // JTProviderInterceptor before Instance is first used.
        if (JTProviderInterceptor.getCustomNetworkInterceptor() != null) {
            httpClient.addNetworkInterceptor(JTProviderInterceptor.getCustomNetworkInterceptor());
        }

        restAdapter = new Retrofit.Builder()
                .baseUrl(ApiConfig.getBaseUrl())
                .client(httpClient.build())
                .addConverterFactory(JacksonConverterFactory.create(JsonUtil.getObjectMapper()))
                .build();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    private class JTInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // headers(...) replaces all headers the request already had with a copy of the shared
            // map, taken at this call.
            Request.Builder builder = chain.request().newBuilder().headers(Headers.of(headers));

            // The token is read on each request, so a token the callbacks save or clear applies to
            // the next call without rebuilding the client.
            if (!Preferences.api.getSessionToken().isBlank()) {
                builder.addHeader("X-Session-Token", Preferences.api.getSessionToken());
            }

            return chain.proceed(builder.build());
        }
    }

}
