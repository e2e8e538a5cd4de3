/*
 * Writes messages under one tag to logcat through three level families, d, w and e, which all end
 * in logToLogcat, where debug output is dropped unless debug mode is on. The format overloads
 * first turn every non-String argument into text in log(int, String, Object...). The Object
 * overloads and e(String) go through log(Object, int), which at error level also reports the
 * message to Crashlytics once Fabric is initialized.
 */
package com.sylara.app.rocky.log;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {

    /**
     * Tag shared by every logcat line this class writes.
     */
    static final String Tag = "<o.0> SylaRaSays";
    /**
     * Public and mutable; while false, logToLogcat drops debug messages, but warnings and errors
     * still pass.
     */
    public static boolean isDebugMode = false;

    public static void setDebug(boolean debugMode) {
        isDebugMode = debugMode;
        // Logged after the assignment, so this line appears only when debug mode has just been
        // switched on.
        Logger.d(">>> setDebug to Logger %s", isDebugMode);
    }

    public static void d(String msg) {
        logToLogcat(msg, Log.DEBUG);
    }

    public static void d(String format, Object... params) {
        log(Log.DEBUG, format, params);
    }

    /**
     * Prefixes the class's simple name: class Foo with format "x=%s" gives "Foo: x=%s" before
     * formatting.
     */
    public static void d(Class object, String format, Object... params) {
        final String msg = object.getSimpleName() + ": " + format;
        Logger.d(msg, params);
    }

    public static void d(Object msg) {
        log(msg, Log.DEBUG);
    }

    public static void w(String msg) {
        logToLogcat(msg, Log.WARN);
    }

    public static void w(String format, Object... params) {
        log(Log.WARN, format, params);
    }

    public static void w(Object msg) {
        log(msg, Log.WARN);
    }

    /**
     * Unlike d(String) and w(String), this goes through log(Object, int), so it also reaches
     * Crashlytics.
     */
    public static void e(String msg) {
        log(msg, Log.ERROR);
    }

    /**
     * Logs the whole stack trace as text, which log(Object, int) also sends to Crashlytics wrapped
     * in a new IllegalStateException.
     */
    public static void e(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        log(sw.toString(), Log.ERROR);
    }

    /**
     * Goes through the format path straight to logcat, so unlike e(String) it is not reported to
     * Crashlytics.
     */
    public static void e(String format, Object... params) {
        log(Log.ERROR, format, params);
    }

    public static void e(Object msg) {
        log(msg, Log.ERROR);
    }

    private static void logToLogcat(String msg, final int priority) {
        if (null != msg) {
            // Only DEBUG is gated by the flag; every other priority always passes.
            boolean prioritySufficient = priority != Log.DEBUG || isDebugMode;
            if (prioritySufficient) {
                switch (priority) {
                    case (Log.DEBUG):
                        Log.d(Tag, msg);
                        break;
                    case (Log.ERROR):
                        Log.e(Tag, msg);
                        break;
                    case (Log.INFO):
                        Log.i(Tag, msg);
                        break;
                    case (Log.VERBOSE):
                        Log.v(Tag, msg);
                        break;
                    case (Log.WARN):
                        Log.w(Tag, msg);
                        break;
                    case (Log.ASSERT):
                        Log.wtf(Tag, msg);
                        break;
                }
            }
        }
    }

    public static void log(final int type, String format, Object... params) {
        if (format != null) {
            final Object[] safeParams = new Object[params.length];
            for (int i = 0; i < params.length; ++i) {
                final Object param = params[i];
                if (param instanceof String) {
                    safeParams[i] = param;
                } else {
                    // A null argument becomes the text "is null", and any other value becomes its
                    // string form through concatenation.
                    safeParams[i] = null == param ? "is null" : param + "";
                }
            }
            // Every argument reaches String.format as a String, so numeric conversions such as %d
            // throw IllegalFormatConversionException; use %s.
            final String msg = String.format(format, safeParams);
            logToLogcat(msg, type);
        }
    }


    public static void log(Object msg, final int type) {
        if (msg != null) {
            logToLogcat(String.valueOf(msg), type);
            if (type == Log.ERROR) {
                // Guards the Crashlytics call, which needs Fabric to be set up first.
                if (Fabric.isInitialized()) {
                    Crashlytics.logException(new IllegalStateException(String.valueOf(msg)));
                }
            }
        }
    }

}
