/*
 * Holds the data kept with a purchase: a feature's name and types, plus a free-form parameter map.
 * fromFeature seeds it from a PurchasableFeature, put adds parameters, get reads them back as a
 * requested type, and Jackson rebuilds it from a JSON string through fromString.
 */
package com.sylara.app.data.purchases;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.utils.FunList;

import java.util.HashMap;
import java.util.Map;

public class DeveloperPayload {
    @JsonProperty
    public Map<String, Object> parameters = new HashMap<>();
    @JsonProperty
    public FunList<String> featureTypes;

    @JsonProperty
    public String featureName;

    /**
     * The payload shares the feature's featureTypes list and does not copy it. parameters starts
     * empty.
     */
    public static DeveloperPayload fromFeature(PurchasableFeature feature) {
        DeveloperPayload result = new DeveloperPayload();
        result.featureTypes = feature.featureTypes;
        result.featureName = feature.name;
        return result;
    }

    @JsonCreator
    public static DeveloperPayload fromString(String json) {
        return JsonUtil.fromJson(json, DeveloperPayload.class);
    }

    @JsonIgnore
    public DeveloperPayload put(String key, Object value) {
        parameters.put(key, value);
        return this;
    }

    @JsonIgnore
    public <T> T get(String key, Class<T> clazz, T defaultValue) {
        Object result = parameters.get(key);
        return result != null
                ? JsonUtil.fromJson(JsonUtil.toJson(result), clazz, defaultValue)
                : defaultValue;
    }

    @JsonIgnore
    public <T> T get(String key, Class<T> clazz) {
        return get(key, clazz, null);
    }
}
