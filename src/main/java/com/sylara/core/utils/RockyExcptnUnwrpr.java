package com.sylara.core.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class RockyExcptnUnwrpr {
    private RockyExcptnUnwrpr() {}

    /** The throwable's stack trace with its causes, as printed. */
    public static String getFullStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
