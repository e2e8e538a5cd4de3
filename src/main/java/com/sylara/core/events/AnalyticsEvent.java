/*
 * Builds a named analytics event with a property map by chained put calls, to be posted on the bus
 * and picked up by TelemetryTracker.
 */
package com.sylara.core.events;

import com.sylara.app.analytics.EventAction;
import com.sylara.core.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent extends UIEvent {
    private final String action;
    /**
     * getProperties hands out this live map, so later puts also change what a caller already
     * holds.
     */
    private final Map<String, Object> properties = new HashMap<>();

    public AnalyticsEvent(String action) {
        super();

        this.action = action;
    }

    public AnalyticsEvent(EventAction action) {
        this(action.toString());
    }

    public String getAction() {
        return action;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public AnalyticsEvent put(String name, Object value) {
        // A null value is dropped, so put("x", null) leaves any earlier "x" in place. A repeated
        // name overwrites the old value.
        if(value != null)
            properties.put(name, value);

        return this;
    }

    public AnalyticsEvent putAll(Map map) {
        if (map == null)
            return this;

        for (Object key : map.keySet()) {
            // Unlike put, null values are kept here. A key that isn't a String throws
            // ClassCastException.
            properties.put((String)key, map.get(key));
        }

        return this;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
