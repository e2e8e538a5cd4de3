/*
 * Jackson module that writes ApplicationStatus as its integer value and reads it back from an
 * integer. Both directions are registered in the constructor, so a status sent and received
 * through the same mapper converts symmetrically. It has effect only on an ObjectMapper it is
 * registered with.
 */
package com.sylara.app.data.job.services;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.sylara.app.data.profile.model.ApplicationStatus;

import java.io.IOException;

public class ApplicationStatusModule extends SimpleModule {
    public ApplicationStatusModule() {
        super();
        addSerializer(ApplicationStatus.class, new ApplicationStatusSerializer());
        addDeserializer(ApplicationStatus.class, new ApplicationStatusDeserializer());
    }

    private class ApplicationStatusSerializer extends JsonSerializer<ApplicationStatus> {
        public void serialize(ApplicationStatus value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // Writes a bare JSON number, not the enum name, so the other side must expect the
            // numeric code.
            jgen.writeNumber(value.getValue());
        }
    }

    private class ApplicationStatusDeserializer extends JsonDeserializer<ApplicationStatus> {
        public ApplicationStatus deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // getIntValue needs a numeric token; a quoted number such as "3" fails here instead of
            // being converted.
            return ApplicationStatus.from(jp.getIntValue());
        }
    }
}
