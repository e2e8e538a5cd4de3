/*
 * Jackson module that registers a serializer and a deserializer for the app's DateTime type,
 * storing it in JSON as a plain millisecond number; registering it on an ObjectMapper makes
 * DateTime fields round-trip.
 */
package com.sylara.app.data;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.sylara.app.utils.date.DateTime;

import java.io.IOException;

public class DateTimeModule extends SimpleModule {
    public DateTimeModule() {
        this.addSerializer(DateTime.class, new DateTimeSerializer());
        this.addDeserializer(DateTime.class, new DateTimeDeserializer());
    }

    private class DateTimeSerializer extends JsonSerializer<DateTime> {
        @Override
        public void serialize(DateTime value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            // Writes a bare number rather than a string, e.g. a value whose getMillis() is 1500
            // becomes 1500.
            jgen.writeNumber(value.getMillis());
        }
    }

    private class DateTimeDeserializer extends JsonDeserializer<DateTime> {
        @Override
        public DateTime deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            // Reads the current token as a long and rebuilds it through DateTime.getInstance, the
            // inverse of serialize.
            return DateTime.getInstance(jp.getLongValue());
        }
    }
}
