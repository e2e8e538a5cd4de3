/*
 * Rebuilds a MessageContent from a JSON object that has a numeric "type" and a nested "data"
 * object. It reads the whole tree first, then copies each known field, using a fallback value when
 * a field is absent.
 */
package com.sylara.app.data.chat.services;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.sylara.app.data.chat.model.MessageContent;

import java.io.IOException;

public class MessageContentDeserializer extends JsonDeserializer<MessageContent> {
    @Override
    public MessageContent deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonNode node = jp.getCodec().readTree(jp);
        MessageContent content = new MessageContent();
        // The payload must contain a "data" object, because get returns null for a missing member
        // and the has calls below are made on it directly.
        JsonNode dataNode = node.get("data");
        content.text = dataNode.has("text") ? dataNode.get("text").asText() : "";
        content.privacyAlert = dataNode.has("privacyAlert") ? dataNode.get("privacyAlert").asBoolean() : false;
        // An absent status or jobId falls back to -1, which keeps it apart from a real value of 0.
        content.status = dataNode.has("status") ? dataNode.get("status").asInt() : -1;
        content.jobDescription = dataNode.has("jobDescription") ? dataNode.get("jobDescription").asText() : "";
        content.jobId = dataNode.has("jobId") ? dataNode.get("jobId").asLong() : -1L;
        // type is read from the outer object rather than from data, and it has no fallback.
        content.type = node.get("type").asInt();
        return content;
    }
}
