package com.sylara.app.rocky.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class RockyExcptnUnwrpr {

    /**
     * The throwable's stack trace with its causes, as printStackTrace writes it.
     */
    public static String getFullStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
