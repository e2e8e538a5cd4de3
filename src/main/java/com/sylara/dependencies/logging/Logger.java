/*
 * Static logging front end that writes messages to logcat under one tag and, for errors passed as
 * a single object, also records them with Firebase Crashlytics. The d, w and e overloads funnel
 * into two log methods: the format form builds the message with String.format, the object form
 * uses String.valueOf. Both end in logToLogcat, which drops debug-level messages, so d calls
 * produce no output.
 */
package com.sylara.dependencies.logging;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {

    final static String Tag = "<o.0> SylaRaSays";
    public static boolean isDebugMode = false;

    public static void setDebug(boolean isDebug){
        Logger.isDebugMode = isDebug;
       // This debug-level message goes through logToLogcat and so is not printed.
       d(">>> setDebug to Logger %s", isDebug);
    }

    public static void d(String msg) {
        logToLogcat(msg, Log.DEBUG);
    }

    public static void d(String format, Object... args) {
        log(Log.DEBUG, format, args);
    }

    public static void d(Class clazz, String format, Object... args) {
        String msg = clazz.getSimpleName() + ": " + format;
        log(Log.DEBUG, msg, args);
    }

    public static void d(Object obj) {
        log(obj, Log.DEBUG);
    }

    public static void w(String msg) {
        logToLogcat(msg, Log.WARN);
    }

    public static void w(String format, Object... args) {
        log(Log.WARN, format, args);
    }

    public static void w(Object obj) {
        log(obj, Log.WARN);
    }

    public static void e(String msg) {
        // A plain string takes the object path, so unlike e(format, args) it is also recorded in
        // Crashlytics.
        log(msg, Log.ERROR);
    }

    public static void e(final Exception e) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        // The full stack trace text becomes the message, logged at error level and recorded in
        // Crashlytics.
        log(sw.toString(),Log.ERROR);
    }

    public static void e(String format, Object... args) {
        log(Log.ERROR, format, args);
    }

    public static void e(Object obj) {
        log(obj, Log.ERROR);
    }

    // Debug level is not written to logcat.
    private static void logToLogcat(String msg, int logLevel) {
        if (msg != null) {
            if (logLevel == Log.INFO)
                Log.i(Tag, msg);
            else if (logLevel == Log.WARN)
                Log.w(Tag, msg);
            else if (logLevel == Log.ERROR)
                Log.e(Tag, msg);
            else if (logLevel == Log.VERBOSE)
                Log.v(Tag, msg);
            else if (logLevel == Log.ASSERT)
                Log.wtf(Tag, msg);
        }
    }

    public static void log(int logLevel, String format, Object... args) {
        if (format == null) return;
        // Every argument becomes a String, with null shown as is null, so log(Log.WARN, "id=%s
        // user=%s", 42, null) yields id=42 user=is null.
        Object[] nonNullArgs = new Object[args.length];
        for (int i = 0; i < args.length; ++i) {
            Object arg = args[i];
            if (arg instanceof String)
                nonNullArgs[i] = arg;
            else if (arg == null)
                nonNullArgs[i] = "is null";
            else
                nonNullArgs[i] = arg + "";
        }
        String msg = String.format(format, nonNullArgs);
        logToLogcat(msg, logLevel);
    }

    public static void log(Object obj, int logLevel) {
        if (obj == null) return;
        logToLogcat(String.valueOf(obj), logLevel);
        // Crashlytics is written only for the error level; the new exception carries the message
        // text, and its own stack trace points at this method rather than at the logged cause.
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if(logLevel == Log.ERROR){
            crashlytics.recordException(new IllegalStateException(String.valueOf(obj)));
        }
    }
}
