/*
 * Holds one shared Jackson ObjectMapper and wraps it in helpers that return default values instead
 * of throwing. The mapper is configured once, when the class loads, with the app's type modules
 * and lenient settings. toJson and fromJson hand back the caller's default whenever writing or
 * reading fails.
 */
package com.sylara.app.data.common;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.sylara.app.data.DateTimeModule;
import com.sylara.app.data.job.services.ApplicationStatusModule;
import com.sylara.app.data.profile.model.services.PersonTypesModule;
import com.sylara.app.data.profile.model.services.ProfileDataTypeModule;
import com.sylara.app.rocky.log.Logger;
import com.sylara.core.utils.RockyExcptnUnwrpr;

import java.util.TimeZone;

public final class JsonUtil {
    /**
     * The initializer block configures the mapper. The instance is shared by all callers, so any
     * change made through getObjectMapper affects every conversion.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper() {
        {
            // Dates use the device's default time zone as it was when the class loaded.
            setTimeZone(TimeZone.getDefault());
            registerModule(new DateTimeModule());
            registerModule(new PersonTypesModule());
            registerModule(new ProfileDataTypeModule());
            registerModule(new ApplicationStatusModule());
            registerModule(new JodaModule());
            // Null fields are left out of the output, and unknown or ignored input properties are
            // skipped rather than causing a failure.
            setSerializationInclusion(JsonInclude.Include.NON_NULL);
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false);
            configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, false);
            configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            // Single-quoted strings and names are accepted when reading.
            configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        }
    };

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    private JsonUtil() {
    }

    public static String toJson(final Object item) {
        return toJson(item, null);
    }

    /**
     * defaultValue is overwritten only if serialization succeeds. On failure the stack trace is
     * printed and the given default is returned, which is null for the one-argument form.
     */
    public static String toJson(final Object item, String defaultValue) {
        try {
            defaultValue = objectMapper.writeValueAsString(item);
        } catch (Exception jpe) {
            jpe.printStackTrace();
        }
        return defaultValue;
    }

    public static <T> T fromJson(final String json, final Class<T> valueType) {
        return fromJson(json, valueType, null);
    }

    public static <T> T fromJson(final String json, final Class<T> valueType, T defaultValue) {
        // A null json skips parsing and returns the default. A parse error is logged with the full
        // stack trace and also yields the default.
        if (json != null) try {
            return objectMapper.readValue(json, valueType);
        } catch (Exception e) {
            Logger.e("Read json as instance %s", RockyExcptnUnwrpr.getFullStackTrace(e));
        }

        return defaultValue;
    }
}
