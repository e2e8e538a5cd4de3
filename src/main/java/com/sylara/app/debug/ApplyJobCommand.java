/*
 * Debug command that POSTs an application status change for one job, authenticating with a master
 * token and returning the raw response text. HttpCommand.execute drives it: execute calls uri and
 * headers, calls writeBody because the method is POST, and passes the response through
 * processResponse unchanged.
 */
package com.sylara.app.debug;

import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import com.sylara.app.App;
import com.sylara.app.data.ApiConfig;
import com.sylara.app.rocky.Device;
import com.sylara.app.utils.FunList;

import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONObject;

public class ApplyJobCommand extends HttpCommand<String> {
    private final JTDebug.JTToken token;
    private final long id;

    public ApplyJobCommand(JTDebug.JTToken token, long id) {
        this.token = token;
        this.id = id;
    }

    @Override
    String method() {
        return "POST";
    }

    @Override
    protected String processResponse(String jsonString) {
        return jsonString;
    }

    /**
     * Builds the path user/applications/status/<id> on top of the URL returned by
     * apiPreferences.getDebugUrl, which is given a default. For example, id 17 ends the path with
     * status/17.
     */
    @Override
    protected Uri uri() {
        return Uri.parse(App.getAppState().apiPreferences.getDebugUrl("https://api-dev.service.example/v1")).buildUpon()
                .appendPath("user")
                .appendPath("applications")
                .appendPath("status")
                .appendPath(String.valueOf(id))
                .build();
    }

    /**
     * HttpCommand applies these headers after its own Accept-Charset and Content-type, so a
     * repeated name here would override those. X-Master-Token is masked in the log because its
     * name contains "token"; X-Master-Type is not.
     */
    @Override
    FunList<Pair<String, String>> headers() {
        return new FunList<>(
                Pair.create("Accept", "application/json"),
                Pair.create("X-GUID", Device.getId()),
                Pair.create("X-APP-VERSION", App.getAppState().appPreferences.getAppVersion()),
                Pair.create("X-LANGUAGE", ApiConfig.getLanguage()),
                Pair.create("X-OS-VERSION", android.os.Build.VERSION.RELEASE),
                Pair.create("X-MODEL", Build.MODEL),
                Pair.create("X-TYPE", "2"),
                Pair.create("X-Master-Token", token.token()),
                Pair.create("X-Master-Type", String.valueOf(token.userType()))
        );
    }

    /**
     * Sends {"jobApplicantId": token.id(), "applicationStatus": 1} in the platform default
     * charset. Any failure is rethrown as a RuntimeException, which execute reports to the error
     * callback with status -100 and this message.
     */
    @Override
    protected void writeBody(OutputStream os) throws IOException {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("jobApplicantId", token.id());
            jsonParam.put("applicationStatus", 1);

            os.write(jsonParam.toString().getBytes());
        } catch (Exception ignored) {
            throw new RuntimeException("Error on write body for ApplyJobCommand");
        }
    }
}
