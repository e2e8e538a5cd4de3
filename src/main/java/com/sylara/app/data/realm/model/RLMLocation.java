/*
 * Stores a Position in Realm as JSON under a token chosen by the caller. Realm ignores the
 * Position field itself, and the object is rebuilt from the JSON when it is needed.
 */
package com.sylara.app.data.realm.model;

import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.data.location.model.Position;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class RLMLocation extends RealmObject {
    @PrimaryKey
    @Index
    private String token;

    private String representation;

    @Ignore
    private Position position;

    public RLMLocation() {
    }

    /**
     * Serializes the position immediately, so the persisted representation matches the Position
     * passed in even if it is never read back.
     */
    public RLMLocation(String token, Position position) {
        this.token = token;
        this.position = position;
        this.representation = JsonUtil.toJson(position);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String id) {
        this.token = id;
    }

    public void setRepresentation(String representation) {
        this.representation = representation;
    }

    public String getRepresentation() {
        return representation;
    }

    /**
     * Parses the stored JSON once and caches the result. A later setRepresentation does not clear
     * the cached Position, so this keeps returning the earlier one.
     */
    public Position getPosition() {
        if (this.position == null) {
            this.position = JsonUtil.fromJson(getRepresentation(), Position.class);
        }
        return this.position;
    }
}
