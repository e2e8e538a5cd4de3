/*
 * Wraps a piece of data with a timestamp and JTMeta, and builds string keys for storing such
 * entries.
 */
package com.sylara.app.ui.model;

import com.sylara.app.data.common.JTMeta;

import java.util.Date;
import java.util.Locale;

public class JTCash<T> {
    public Date dateTime;
    public JTMeta meta;
    public T data;

    public JTCash() {
    }



    public JTCash(Date dateTime, JTMeta meta, T data) {
        this.dateTime = dateTime;
        this.meta = meta;
        this.data = data;
    }

    /**
     * The key comes only from hashCode, so an object with hash 42 gives "CASH_42" and any two
     * objects with equal hashes share one key.
     */
    public static String makeCashKey(Object object) {
        return String.format(Locale.getDefault(), "CASH_%d", object.hashCode());
    }

}
