/*
 * Gson serializer that writes a Bundle as a JSON object through Bundle.toJsonObject, producing an
 * empty object for null input.
 */
package com.sylara.bundleconverter

import android.os.Bundle
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * @suppress
 */
class BundleSerializer : JsonSerializer<Bundle> {

    override fun serialize(src: Bundle?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return src?.toJsonObject() ?: JsonObject()
    }
}
