/*
 * Gson deserializer that rebuilds a Bundle from a JSON object via toBundle. A null element gives
 * an empty Bundle, while asJsonObject throws for non-object elements.
 */
package com.sylara.bundleconverter

import android.os.Bundle
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * @suppress
 */
class BundleDeserializer : JsonDeserializer<Bundle> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Bundle {
        return if (json != null) {
            val jsonObject = json.asJsonObject
            jsonObject.toBundle()
        } else
            Bundle()
    }
}
