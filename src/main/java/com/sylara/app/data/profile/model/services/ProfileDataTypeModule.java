/*
 * Jackson module that writes ProfileDataType as its ordinal and reads it back by ordinal. Because
 * ordinals are used, reordering or inserting enum constants changes the numbers on the wire.
 */
package com.sylara.app.data.profile.model.services;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.sylara.app.ui.profile.ProfileDataType;

import java.io.IOException;

public class ProfileDataTypeModule extends SimpleModule {

    public ProfileDataTypeModule() {
        addSerializer(ProfileDataType.class, new JsonProfileDataTypeSerializer());
        addDeserializer(ProfileDataType.class, new JsonProfileDataTypeDeserializer());
    }

    private class JsonProfileDataTypeDeserializer extends JsonDeserializer<ProfileDataType> {

        @Override
        public ProfileDataType deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            // Scans the constants for a matching ordinal. For example, 2 returns the third
            // constant, and an out-of-range value such as -1 falls through to None.
            int value = p.getIntValue();
            for (ProfileDataType next : ProfileDataType.values()) {
                if (next.ordinal() == value) {
                    return next;
                }
            }
            return ProfileDataType.None;
        }
    }

    private class JsonProfileDataTypeSerializer extends JsonSerializer<ProfileDataType> {

        @Override
        public void serialize(ProfileDataType value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            gen.writeNumber(value.ordinal());
        }
    }
}
