/*
 * Calls the logout endpoint with an empty request body through a Retrofit service. The service is
 * created once, when the class loads, from the shared JTProvider REST adapter.
 */
package com.sylara.unauthenticated.remotes;

import com.sylara.core.remotes.EmptyBody;
import com.sylara.core.remotes.JTMeta;
import com.sylara.core.remotes.JTProvider;
import com.sylara.core.remotes.JTResponseEmpty;
import com.sylara.core.remotes.RockyRetrofitEmptyCallback;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AuthProvider {
    interface AuthService{
        @POST("v2/auth/logout")
        Call<JTResponseEmpty<JTMeta>> logout(@Body EmptyBody emptyBody);
    }

    final static AuthService service = JTProvider.Instance.restAdapter.create(AuthService.class);

    /**
     * Sends the request asynchronously, passing the result to the caller's callback, and returns
     * the Call so the caller can cancel it.
     */
    public static Call<JTResponseEmpty<JTMeta>> logout(RockyRetrofitEmptyCallback<JTMeta> callback){
        final var request = service.logout(new EmptyBody());
        request.enqueue(callback.retrofitCallback);
        return request;
    }
}
