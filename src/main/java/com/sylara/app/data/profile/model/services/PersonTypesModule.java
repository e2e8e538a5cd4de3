/*
 * Jackson module that reads and writes Role as its integer code, not its name. Registering it on
 * an ObjectMapper makes every Role field use these two converters.
 */
package com.sylara.app.data.profile.model.services;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.sylara.app.data.profile.model.Role;

import java.io.IOException;

public class PersonTypesModule extends SimpleModule {

    public PersonTypesModule() {
        addSerializer(Role.class, new JsonProfileTypesSerializer());
        addDeserializer(Role.class, new JsonProfileTypesDeserializer());
    }

    /**
     * Reads the current token as an int and maps it through Role.from, so unknown codes become
     * None instead of failing.
     */
    private class JsonProfileTypesDeserializer extends JsonDeserializer<Role> {

        @Override
        public Role deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            return Role.from(p.getIntValue());
        }
    }

    /**
     * Writes getValue(), not the ordinal. For example, Employer is written as the number 2.
     */
    private class JsonProfileTypesSerializer extends JsonSerializer<Role> {

        @Override
        public void serialize(Role value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            gen.writeNumber(value.getValue());
        }
    }
}
