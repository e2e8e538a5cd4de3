/*
 * Request body for filing a complaint about an object, which is identified by a type code and an
 * id, with an optional free-text message.
 */
package com.sylara.app.data.system.model;

import com.sylara.app.data.common.RequestBody;

public class ComplaintsBody extends RequestBody {
    public final int type;
    public final int objectType;
    public final long objectId;
    public final String message;

    /**
     * Delegates with an empty message, so message is never null when this constructor is used.
     */
    public ComplaintsBody(int type, int objectType, long objectId) {
        this(type, objectType, objectId, "");
    }

    public ComplaintsBody(int type, int objectType, long objectId, String message) {
        this.type = type;
        this.objectType = objectType;
        this.objectId = objectId;
        this.message = message;
    }
}
