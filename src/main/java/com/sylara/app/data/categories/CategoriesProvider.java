/*
 * Fetches job categories through a Retrofit service, and keeps a Paper cache for location-based
 * categories. getCategories always goes to the server. getLocationCategories looks up the cache
 * first: an entry younger than 15 minutes is delivered through a hand-built Call, and otherwise
 * the server call runs with a wrapping callback that stores each successful result before passing
 * it on. Both methods enqueue the call themselves and return it, so the caller can cancel it.
 */
package com.sylara.app.data.categories;

import com.sylara.app.App;
import com.sylara.app.data.JTProvider;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.ui.model.JTCash;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class CategoriesProvider {
    /**
     * Created once when the class loads, so JTProvider.Instance.restAdapter must already be set up
     * before this class is first used.
     */
    static CategoriesService service = JTProvider.Instance.restAdapter.create(CategoriesService.class);

    public static Call<JTResponse<JTMeta, List<JobCategory>>> getCategories(RockyRetrofitCallback<JTMeta, List<JobCategory>> callback) {
        Call<JTResponse<JTMeta, List<JobCategory>>> call = service.getCategories();
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    public static Call<JTResponse<JTMeta, List<JobCategory>>> getLocationCategories(Position position, RockyRetrofitCallback<JTMeta, List<JobCategory>> outCallback) {
        Call<JTResponse<JTMeta, List<JobCategory>>> serverCall = service.getLocationCategories(position.location.lat, position.location.lng);
        Book book = Paper.book();
        // The key comes from the full request URL, which carries lat and lng as query parameters,
        // so each distinct position gets its own entry.
        String hashKey = JTCash.makeCashKey(serverCall.request().url().toString());

        if(book.exist(hashKey)) {
            final JTCash<List<JobCategory>> cash = book.read(hashKey);
            Date now = new Date(System.currentTimeMillis());
            // Expiry is the stored time plus 15 minutes. An entry written at t is used for a
            // request at t+14 min, but at t+16 min the code falls through to the server and
            // overwrites it.
            Date cashDate = new Date(cash.dateTime.getTime() + TimeUnit.MINUTES.toMillis(15));

            if (now.before(cashDate)) {
                // Serves the cached response on the UI thread instead of hitting the server
                Call<JTResponse<JTMeta, List<JobCategory>>> call = new Call<JTResponse<JTMeta, List<JobCategory>>>() {
                    // Set by cancel() and checked inside the UI runnable, so cancelling after
                    // enqueue but before the runnable runs suppresses delivery.
                    boolean canceled;
                    boolean isExecuted;

                    @Override
                    public Response<JTResponse<JTMeta, List<JobCategory>>> execute() throws IOException {
                        return Response.success(new JTResponse<>(cash.meta, cash.data));
                    }

                    @Override
                    public void enqueue(Callback<JTResponse<JTMeta, List<JobCategory>>> callback) {
                        // Marked as executed before posting, so isExecuted reports true while
                        // delivery is still pending.
                        isExecuted = true;
                        App.runOnUI(() -> {
                            if (canceled) return;
                            try {
                                // Passes this hand-built Call, the same object that
                                // getLocationCategories returns, so receivers can compare or
                                // cancel it.
                                outCallback.retrofitCallback.onResponse(this, execute());
                            } catch (IOException ioex) {
                                outCallback.retrofitCallback.onFailure(this, ioex);
                            }
                        });
                    }

                    @Override
                    public boolean isExecuted() {
                        return isExecuted;
                    }

                    @Override
                    public void cancel() {
                        canceled = true;
                    }

                    @Override
                    public boolean isCanceled() {
                        return canceled;
                    }

                    @Override
                    public Call<JTResponse<JTMeta, List<JobCategory>>> clone() {
                        // Cloning returns a copy of the real server call, so a retry after a cache
                        // hit goes to the network.
                        return serverCall.clone();
                    }

                    @Override
                    public Request request() {
                        // Reports the server request, whose URL is the one that produced the cache
                        // key.
                        return serverCall.request();
                    }

                    @Override
                    public Timeout timeout() {
                        return serverCall.timeout();
                    }
                };

                call.enqueue(outCallback.retrofitCallback);
                return call;
            }
        }

        // Takes over outCallback's caller. Its success override stores the result with the current
        // time under hashKey before forwarding it. Failures write nothing, so an expired entry
        // stays until the next success replaces it.
        RockyRetrofitCallback<JTMeta, List<JobCategory>> wrapper = new RockyRetrofitCallback<JTMeta, List<JobCategory>>(outCallback.caller) {
            @Override
            public void success(JTMeta meta, List<JobCategory> jobCategories) {
                Date cashDate = new Date(System.currentTimeMillis());
                JTCash<List<JobCategory>> cash = new JTCash<>(cashDate, meta, jobCategories);

                book.write(hashKey, cash);
                outCallback.success(meta, jobCategories);
            }

            @Override
            public void failure(JTProviderError error) {
                outCallback.failure(error);
            }

            @Override
            public void finished(boolean success) {
                outCallback.finished(success);
            }
        };

        serverCall.enqueue(wrapper.retrofitCallback);

        return serverCall;
    }

    interface CategoriesService {
        @GET("jobs/tags")
        Call<JTResponse<JTMeta, List<JobCategory>>> getCategories();

        @GET("jobs/tags/recommended")
        Call<JTResponse<JTMeta, List<JobCategory>>> getLocationCategories(@Query("lat") Double lat, @Query("lng") Double lng);
    }
}
