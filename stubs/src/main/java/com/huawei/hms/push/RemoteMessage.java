// Stand-in for Huawei Mobile Services' push message: the data of a push as HMS delivers it (string
// values), plus its collapse key.
package com.huawei.hms.push;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String COLLAPSE_KEY = "collapse_key";

    private final Map<String, String> data = new HashMap<>();
    @Nullable private final String collapseKey;

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null && !COLLAPSE_KEY.equals(key)) data.put(key, value.toString());
        }
        collapseKey = bundle.getString(COLLAPSE_KEY);
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }

    @Nullable
    public String getCollapseKey() {
        return collapseKey;
    }
}
