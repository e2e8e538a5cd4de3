/*
 * Gson deserializer that builds a Bundle through JsonObject.toBundle and returns an empty Bundle
 * for a null element.
 */
package com.sylara.core.bundleconverter

import android.os.Bundle
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class BundleDeserializer : JsonDeserializer<Bundle?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Bundle {
        return if (json != null) {
            // A non-object element, such as an array, makes asJsonObject throw.
            json.asJsonObject.toBundle()
        } else {
            Bundle()
        }
    }
}
