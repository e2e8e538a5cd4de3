/*
 * Gson serializer that writes a Bundle as a JSON object through Bundle.toJsonObject, and a null
 * Bundle as an empty object.
 */
package com.sylara.core.bundleconverter

import android.os.Bundle
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class BundleSerializer : JsonSerializer<Bundle?> {
    override fun serialize(src: Bundle?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return if (src != null) {
            src.toJsonObject()
        } else {
            JsonObject()
        }
    }
}
