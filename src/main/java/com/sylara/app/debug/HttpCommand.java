/*
 * Runs one HTTP request, described by a subclass, on a shared background thread and reports the
 * outcome through callbacks. A subclass supplies method, uri and processResponse, and may override
 * headers and writeBody. execute posts a task that opens an HttpURLConnection, applies the default
 * and subclass headers, and logs the request. That task then writes a body for POST and PUT and
 * maps the status code to the success or error callback. onSuccess and onError should both be
 * registered before execute, because the task calls them without a null check.
 */
package com.sylara.app.debug;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Pair;

import com.sylara.app.App;
import com.sylara.app.utils.FunList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpCommand<T> {
    /**
     * One HandlerThread, started when the class loads, serves every command, so commands run one
     * at a time in the order execute was called.
     */
    static Handler HTTP_HANDLER;

    static {
        final HandlerThread httpThread = new HandlerThread("HTTP");
        httpThread.start();
        HTTP_HANDLER = new Handler(httpThread.getLooper());
    }

    private FunList.Consumer<T> successConsumer;
    private FunList.BiConsumer<Integer, String> errorConsumer;

    /**
     * readLine strips line terminators and the lines are joined without a separator, so a body of
     * "{" newline "}" becomes "{}".
     */
    private static String streamToString(InputStream inputStream, String charsetName) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charsetName));
        String line;

        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }

        return sb.toString();
    }

    abstract String method();

    protected abstract Uri uri();

    protected abstract T processResponse(String jsonString);

    /**
     * Adds no extra headers by default; a subclass overrides this to add its own.
     */
    FunList<Pair<String, String>> headers() {
        return new FunList<>();
    }

    /**
     * Stores a wrapper instead of the callback itself, so results produced on the HTTP thread are
     * handed to App.runOnUI. Calling this again replaces the earlier callback.
     */
    public void onSuccess(FunList.Consumer<T> success) {
        this.successConsumer = r -> App.runOnUI(() -> success.apply(r));
    }

    public void onError(FunList.BiConsumer<Integer, String> error) {
        this.errorConsumer = (status, alert) -> App.runOnUI(() -> error.call(status, alert));
    }

    /**
     * Empty by default; execute calls it only for POST and PUT.
     */
    protected void writeBody(OutputStream os) throws IOException {

    }

    /**
     * Returns immediately, and all network work happens later on the thread behind HTTP_HANDLER.
     */
    public void execute() {
        HTTP_HANDLER.post(() -> {
            try {
                Log.d("VHL-LOG", String.format("%s.startCommand", this.getClass().getSimpleName()));

                Uri uriFull = uri();
                URL url = new URL(uriFull.toString());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // The inner try ensures that disconnect runs in finally, whether the status switch
                // completes or any step throws.
                try {

                final String method = method();


                conn.setUseCaches(false);
                // Both timeouts are in milliseconds: 10 s to read and 15 s to connect.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod(method);
                conn.setRequestProperty("Accept-Charset", "utf-8");
                conn.setRequestProperty("Content-type", "application/json");

                // Subclass headers are applied after the defaults, so a header with the same name
                // overrides Accept-Charset or Content-type.
                headers().forEach(header -> {
                    conn.setRequestProperty(header.first, header.second);
                });

                Log.d("VHL-HTTP", "==========>");
                // Request properties can only be read before the connection is made, so the
                // headers are logged here, before the body is written.
                FunList<String> lShit = new FunList<>(conn.getRequestProperties().keySet());

                lShit.forEach(key -> {
                    // Token header values are masked so credentials do not end up in the log
                    String value = key != null && key.toLowerCase().contains("token")
                            ? "***" : conn.getRequestProperty(key);
                    Log.d("VHL-HTTP", String.format("%s : %s", key, value));
                });

                Log.d("VHL-HTTP", String.format("Uri: %s %s", method, uriFull.toString()));
                Log.d("VHL-HTTP", String.format("Command: %s", this.getClass().getSimpleName()));

                conn.setDoInput(true);

                // Only POST and PUT get an output stream; a GET or DELETE command, for example,
                // never has writeBody called.
                final FunList<String> methods = new FunList<String>("POST", "PUT");
                final boolean doOutput = methods.any(method::equals);

                if (doOutput) {
                    conn.setDoOutput(true);
                    // Opening the output stream makes the connection, so the connect call below
                    // does nothing for these methods. Try-with-resources closes the stream before
                    // the response is read.
                    try (OutputStream os = conn.getOutputStream()) {
                        writeBody(os);
                    }
                }

                Log.d("VHL-HTTP", "==========>");
                conn.connect();

                // getResponseCode blocks until the status line arrives and returns -1 if no valid
                // code can be read; -1 falls through to the error branch.
                final int status = conn.getResponseCode();

                switch (status) {
                    // 200 and 201 are the only codes whose body is read. The body goes through
                    // processResponse, and the result goes to the success callback.
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED: {
                        final String jsonString;
                        try (InputStream is = conn.getInputStream()) {
                            jsonString = streamToString(is, "UTF-8");
                        }
                        Log.d("VHL-HTTP", "<==========");

                        Log.d("VHL-HTTP", String.format("Uri: %s %s", method, uriFull.toString()));
                        Log.d("VHL-HTTP", String.format("Command: %s", this.getClass().getSimpleName()));
                        Log.d("VHL-HTTP", String.format("Status: %s", String.valueOf(status)));
                        Log.d("VHL-HTTP", String.format("Response: %s", jsonString));
                        Log.d("VHL-HTTP", "<==========");

                        final T data = processResponse(jsonString);
                        successConsumer.apply(data);
                        break;
                    }
                    // These other 2xx codes count as success without any body being read, so the
                    // success callback receives null and callers must handle null.
                    case HttpURLConnection.HTTP_ACCEPTED:
                    case HttpURLConnection.HTTP_NO_CONTENT:
                    case HttpURLConnection.HTTP_PARTIAL:
                    case HttpURLConnection.HTTP_NOT_AUTHORITATIVE:
                    case HttpURLConnection.HTTP_RESET: {
                        Log.d("VHL-HTTP", "<==========");
                        Log.d("VHL-HTTP", String.format("Uri: %s %s", method, uriFull.toString()));
                        Log.d("VHL-HTTP", String.format("Status: %s", String.valueOf(status)));
                        Log.d("VHL-HTTP", String.format("Command: %s", this.getClass().getSimpleName()));
                        Log.d("VHL-HTTP", "<==========");

                        successConsumer.apply(null);

                        break;
                    }
                    // Any other status, such as 404, goes to the error callback as 404 with the
                    // response message, and no body is read.
                    default: {
                        Log.e("VHL-HTTP-ERROR", "<==========");
                        Log.e("VHL-HTTP-ERROR", String.format("Uri: %s %s", method, uriFull.toString()));
                        Log.e("VHL-HTTP-ERROR", String.format("Command: %s", this.getClass().getSimpleName()));
                        Log.e("VHL-HTTP-ERROR", String.format("Status: %s", String.valueOf(status)));
                        Log.e("VHL-HTTP-ERROR", String.format("Message: %s", conn.getResponseMessage()));
                        Log.e("VHL-HTTP-ERROR", "<==========");

                        final String message = conn.getResponseMessage();
                        errorConsumer.call(status, message);
                        break;
                    }
                }
                } finally {
                    conn.disconnect();
                }

            } catch (HttpException e) {
                // HttpException carries its own status and message, and both are passed through
                // unchanged.
                errorConsumer.call(e.status(), e.message());
            } catch (Exception e) {
                // Every other failure is reported with status -100 and the exception's message,
                // which may be null. This covers a timeout, an unknown host, a malformed URL, or
                // an exception from writeBody or processResponse.
                errorConsumer.call(-100, e.getMessage());
            }
        });
    }

    /**
     * Runtime exception that carries an HTTP status and message; execute's catch turns it into an
     * error callback with those two values.
     */
    private static class HttpException extends RuntimeException {
        private final String message;
        private final int status;

        HttpException(String message, int status) {
            this.message = message;
            this.status = status;
        }

        String message() {
            return this.message;
        }

        int status() {
            return status;
        }
    }
}
