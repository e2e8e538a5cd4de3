/*
 * Runs a Retrofit call synchronously and unwraps the JTResponse envelope into its data. The first
 * error in meta becomes a JTResponseException. The session-expired code gets one retry after the
 * stored session token is cleared. The public entry points always start with the retry allowed,
 * and the private recursion passes false so that at most two requests are made.
 */
package com.sylara.app.data.providers;

import com.sylara.app.App;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.JTResponseEmpty;
import com.sylara.app.data.common.JTError;
import com.sylara.app.data.common.JTMeta;

import java.io.IOException;

import retrofit2.Call;

public class SyncResponseUtil {

    /**
     * Server error code meaning the session token is no longer valid.
     */
    private static final int SessionExpiredErrorCode = -107;

    public static <T> T execute(Call<JTResponse<JTMeta, T>> call) throws IOException, JTResponseException {
        return execute(call, true);
    }

    private static <T> T execute(Call<JTResponse<JTMeta, T>> call, boolean retry) throws IOException, JTResponseException {
        // Retrofit returns a null body for non-2xx responses, which is reported as a plain
        // IOException with no message.
        JTResponse<JTMeta, T> response = call.execute().body();
        T result;
        if (response == null) {
            throw new IOException();
        }
        // Only the first error is used, and any further errors in the list are ignored.
        if (!response.meta.errors.isEmpty()) {
            JTError error = response.meta.errors.get(0);
            switch (error.code) {
                // Session expired: repeat the request
                case SessionExpiredErrorCode:
                    // The expired token is cleared first, as the async path does, so the repeat
                    // signs in again with the master token. A Call runs only once, so the repeat
                    // uses a clone.
                    if (!retry) {
                        throw new JTResponseException(error);
                    }
                    App.getAppState().apiPreferences.setSessionToken("");
                    // Passing false means a second -107 throws instead of looping. Trace: the
                    // first call gets -107, the token is set to "", the clone runs, and if that
                    // also gets -107 the error is thrown.
                    result = execute(call.clone(), false);
                    break;
                default:
                    throw new JTResponseException(error);
            }
        } else {
            // Returned as is, so a success with no data returns null.
            result = response.data;
        }
        return result;
    }

    public static void executeEmpty(Call<JTResponseEmpty<JTMeta>> call) throws IOException, JTResponseException {
        executeEmpty(call, true);
    }

    /**
     * Follows the same steps as execute, but there is no data to return, so success simply means
     * returning normally.
     */
    private static void executeEmpty(Call<JTResponseEmpty<JTMeta>> call, boolean retry) throws IOException, JTResponseException {
        JTResponseEmpty<JTMeta> response = call.execute().body();
        if (response == null) {
            throw new IOException();
        }
        if (!response.meta.errors.isEmpty()) {
            JTError error = response.meta.errors.get(0);
            switch (error.code) {
                // Session expired: repeat the request
                case SessionExpiredErrorCode:
                    if (!retry) {
                        throw new JTResponseException(error);
                    }
                    // Clearing the token before the retry makes the cloned request start a fresh
                    // session, and the clone is needed because a Call can be executed only once.
                    App.getAppState().apiPreferences.setSessionToken("");
                    executeEmpty(call.clone(), false);
                    break;
                default:
                    throw new JTResponseException(error);
            }
        }
    }

}
