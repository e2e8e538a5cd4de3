package com.sylara.app.analytics;

import com.sylara.app.App;
import com.segment.analytics.Properties;

import java.util.Map;

/**
 * Chained puts build the properties, and fire() posts the event to the app bus for whatever
 * trackers are registered at that moment.
 */
public class AnalyticsEvent {
    private final EventAction action;
    private final Properties properties = new Properties();

    /**
     * @param action Event type.
     */
    public AnalyticsEvent(EventAction action) {
        this.action = action;
    }

    public EventAction getAction() { return action; }
    public Properties getProperties() { return properties; }

    /**
     * Adds the property to the event.
     * @param key Key of the property.
     * @param property Value of the property.
     * @return {@link AnalyticsEvent} instance.
     */
    public AnalyticsEvent put(String key, Object property) {
        // Null values are skipped, so the key is absent rather than present with a null value.
        if (property != null) {
            properties.put(key, property);
        }

        return this;
    }

    public void fire() {
        App.getBus().post(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("AnalyticsEvent { ");
        sb.append("action: ").append(getAction()).append(", ");
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            sb.append(entry.getKey()).append(": ").append(entry.getValue()).append(", ");
        }
        // Drops the trailing ", ", e.g. "AnalyticsEvent { action: App Launch, first time: true }".
        sb.replace(sb.length() - 2, sb.length(), "");
        sb.append(" }");

        return sb.toString();
    }
}
