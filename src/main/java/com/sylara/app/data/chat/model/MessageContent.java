/*
 * Message payload whose JSON form is written and read by MessageContentSerializer and
 * MessageContentDeserializer, not by default field mapping.
 */
package com.sylara.app.data.chat.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.sylara.app.data.chat.services.MessageContentDeserializer;
import com.sylara.app.data.chat.services.MessageContentSerializer;

@JsonDeserialize(using = MessageContentDeserializer.class)
@JsonSerialize(using = MessageContentSerializer.class)
public class MessageContent {
    public int type;
    @JsonProperty
    public String text;
    @JsonProperty
    public String jobDescription;
    @JsonProperty
    public long jobId;
    @JsonProperty
    public int status;

    @JsonProperty
    public boolean privacyAlert;

    public MessageContent () { }

    /**
     * Sets only type and text, so jobId, status and privacyAlert stay at 0, 0 and false.
     * MessageToSend passes type 0 with the user's text.
     */
    public MessageContent(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
