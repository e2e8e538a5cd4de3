/*
 * Gives static logging calls at debug, warning and error level, writing to logcat under one tag.
 * Format overloads turn every argument into a String before formatting. The Object and
 * single-String error overloads go through log(Object, int), which also records ERROR messages to
 * Crashlytics. The format overloads and the d and w String overloads go to logcat only.
 */
package com.sylara.core.logging;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {
    final static String Tag = "<o.0> AppSays";

    public static boolean isDebugMode;

    public static void setDebug(boolean isDebug) {
        isDebugMode = isDebug;

        Logger.d(">>> setDebug to Logger %s", isDebug);
    }

    public static void d(String msg) {
        logToLogcat(msg, Log.DEBUG);
    }

    public static void d(String format, Object... args) {
        log(Log.DEBUG, format, args);
    }

    public static void d(Class sender, String format, Object... args) {
        // Prefixes the sender's simple name, so sender Foo with format "x=%s" becomes "Foo: x=%s".
        log(Log.DEBUG, sender.getSimpleName() + ": " + format, args);
    }

    public static void d(Object msg) {
        log(msg, Log.DEBUG);
    }

    public static void w(String msg) {
        logToLogcat(msg, Log.WARN);
    }

    public static void w(String format, Object... args) {
        log(Log.WARN, format, args);
    }

    public static void w(Object msg) {
        log(msg, Log.WARN);
    }

    public static void e(String msg) {
        // Unlike w(String), this goes through log(Object, int), so the message also reaches
        // Crashlytics.
        log(msg, Log.ERROR);
    }

    public static void e(Exception ex) {
        // The whole stack trace is rendered to text and logged as one ERROR message, which is also
        // recorded to Crashlytics.
        StringWriter errors = new StringWriter();
        ex.printStackTrace(new PrintWriter(errors));
        log(errors.toString(), Log.ERROR);
    }

    public static void e(String format, Object... args) {
        // Goes through the format path, which writes to logcat only and records nothing to
        // Crashlytics.
        log(Log.ERROR, format, args);
    }

    public static void e(Object msg) {
        log(msg, Log.ERROR);
    }

    // Debug priority is not written to logcat
    private static void logToLogcat(String msg, int priority) {
        if(msg == null)
            return;

        if (priority == Log.VERBOSE) {
            Log.v(Tag, msg);
        } else if (priority == Log.INFO) {
            Log.i(Tag, msg);
        } else if (priority == Log.WARN) {
            Log.w(Tag, msg);
        } else if (priority == Log.ERROR) {
            Log.e(Tag, msg);
        } else if (priority == Log.ASSERT) {
            Log.wtf(Tag, msg);
        }
    }

    public static void log(int priority, String format, Object... args) {
        if (format == null)
            return;

        // Every argument arrives at String.format as a String, with null shown as "is null".
        // Formats should therefore use %s: for example %d with the argument 5 receives "5" and
        // throws IllegalFormatConversionException.
        Object[] a = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (obj instanceof String)
                a[i] = obj;
            else
                a[i] = obj == null ? "is null" : obj + "";
        }

        logToLogcat(String.format(format, a), priority);
    }

    public static void log(Object msg, int priority) {
        if (msg == null)
            return;

        logToLogcat(String.valueOf(msg), priority);

        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        switch (priority) {
            case Log.ERROR:
                // The message is wrapped in an IllegalStateException so Crashlytics stores it as a
                // non-fatal exception carrying that text.
                instance.recordException(new IllegalStateException(String.valueOf(msg)));
                break;
        }
    }
}
