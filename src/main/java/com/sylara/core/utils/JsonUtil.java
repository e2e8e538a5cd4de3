/*
 * Converts objects to and from JSON through one shared, lenient Jackson ObjectMapper. Failures are
 * logged and replaced by fallback values instead of thrown: toJson returns empty array or object
 * text, and fromJson returns the given default. copy chains the two, making a copy through a JSON
 * round trip.
 */
package com.sylara.core.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.sylara.core.logging.Logger;
import com.sylara.core.models.convertion.PersonTypesModule;

import java.util.List;
import java.util.TimeZone;

public final class JsonUtil {

    /**
     * Configured once in an instance initializer: unknown or ignored properties are skipped, null
     * fields are left out of the output, beans without properties write as {}, and single-quoted
     * JSON is accepted.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper() {
        {
            // The time zone is fixed when the class loads, so a later change of device zone is not
            // picked up.
            setTimeZone(TimeZone.getDefault());
            registerModule(new PersonTypesModule());
            setSerializationInclusion(JsonInclude.Include.NON_NULL);
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false);
            configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, false);
            configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        }
    };

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        try {
            return objectMapper.writeValueAsString(object);
        } catch (Exception e) {
            Logger.e(e);
            // The fallback shape follows the type: a failing List gives "[]", and anything else
            // gives "{}".
            return object instanceof List ? "[]" : "{}";
        }
    }


    public static <T> T fromJson(String str, Class<T> tClass) {
       return fromJson(str, tClass, null);
    }

    public static <T> T fromJson(String str, Class<T> tClass, T defaultValue) {
        if(str == null){
            // A null string returns the default without logging; the two-argument form uses null
            // as the default.
            return defaultValue;
        }
        try {
            return objectMapper.readValue(str, tClass);
        } catch (Exception e) {
            Logger.e("Read json as instance %s", RockyExcptnUnwrpr.getFullStackTrace(e));
            return defaultValue;
        }
    }

    public static <T> T copy(T value, Class<T> clazz){
        if (value == null) {
            return value;
        }
        // Only what survives a write and read comes back, and a failed read yields null.
        return fromJson(toJson(value), clazz);
    }
}
