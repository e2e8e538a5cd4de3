/*
 * Registers one plain-auth account by POSTing a JSON body to the debug register endpoint, then
 * turns the reply into a token holder. The id given to the constructor is used as the email local
 * part, the password and both names. The user type passed in is copied into the resulting token.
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

public class RegisterCommand extends HttpCommand<JTDebug.JTToken> {
    private final String id;
    private final int userType;

    public RegisterCommand(String id, int userType) {
        this.id = id;
        this.userType = userType;
    }

    @Override
    String method() {
        return "POST";
    }

    @Override
    protected JTDebug.JTToken processResponse(String response) {
        // Reads id and masterToken from the data object of the reply; a missing key or malformed
        // JSON returns null instead of throwing.
        try {
            JSONObject result = new JSONObject(response).getJSONObject("data");

            return new JTDebug.JTToken(result.getLong("id"), userType, result.getString("masterToken"));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    FunList<Pair<String, String>> headers() {
        return new FunList<>(Pair.create("Accept", "application/json"),
                Pair.create("X-GUID", Device.getId()),
                Pair.create("X-APP-VERSION", App.getAppState().appPreferences.getAppVersion()),
                Pair.create("X-LANGUAGE", ApiConfig.getLanguage()),
                Pair.create("X-OS-VERSION", android.os.Build.VERSION.RELEASE),
                Pair.create("X-MODEL", Build.MODEL),
                Pair.create("X-TYPE", "2"));
    }

    @Override
    protected Uri uri() {
        // The base URL comes from the stored debug setting, with the development default as
        // fallback, and auth, plain and register are appended as path segments.
        return Uri.parse(App.getAppState().apiPreferences.getDebugUrl("https://api-dev.backend.example/v1")).buildUpon().appendPath("auth").appendPath("plain").appendPath("register").build();
    }

    @Override
    protected void writeBody(OutputStream stream) throws IOException {
        try {
            JSONObject body = new JSONObject();
            body.put("language", "en");
            body.put("source", "Android");
            body.put("email", String.format("%s@users.example", this.id));
            body.put("password", id);
            body.put("firstName", id);
            body.put("lastName", id);
            body.put("userType", userType);

            stream.write(body.toString().getBytes());
        } catch (Exception e) {
        }
    }
}
