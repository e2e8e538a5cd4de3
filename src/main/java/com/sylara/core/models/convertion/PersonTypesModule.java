/*
 * Lets Jackson write a Role as a bare JSON number and read it back from one. The constructor
 * registers one serializer and one deserializer for Role, so an ObjectMapper that registers this
 * module converts Role values both ways through Role.getValue and Role.from.
 */
package com.sylara.core.models.convertion;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.sylara.core.models.Role;

import java.io.IOException;

public class PersonTypesModule extends SimpleModule {
    public PersonTypesModule() {
        super();
        addSerializer(Role.class, new JsonProfileTypesSerializer());
        addDeserializer(Role.class, new JsonProfileTypesDeserializer());
    }

    private class JsonProfileTypesSerializer extends JsonSerializer<Role> {

        @Override
        public void serialize(Role value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // For example, a value of 3 from getValue is written as a plain 3, with no quotes and
            // no wrapping object.
            gen.writeNumber(value.getValue());
        }
    }

    private class JsonProfileTypesDeserializer extends JsonDeserializer<Role> {

        @Override
        public Role deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            // getIntValue expects the current token to be numeric, and Role.from decides which
            // Role an int maps to.
            return Role.from(p.getIntValue());
        }
    }
}
