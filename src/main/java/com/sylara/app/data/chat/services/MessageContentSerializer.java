/*
 * Writes a MessageContent as {"type": n, "data": {"text": ...}}. Only type and text are emitted,
 * so the other fields the deserializer fills are not written back.
 */
package com.sylara.app.data.chat.services;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.sylara.app.data.chat.model.MessageContent;

import java.io.IOException;

public class MessageContentSerializer extends JsonSerializer<MessageContent> {
    @Override
    public void serialize(MessageContent value, JsonGenerator gen, SerializerProvider
            serializers) throws IOException {
        gen.writeStartObject();
        gen.writeNumberField("type", value.type);
        // This opens the nested data object; the first writeEndObject below closes it and the
        // second closes the outer object.
        gen.writeObjectFieldStart("data");
        gen.writeStringField("text", value.text);
        gen.writeEndObject();
        gen.writeEndObject();
    }
}
