/*
 * Lets Gson write and read org.json JSONObject values. Serialization builds a Gson tree key by
 * key. Deserialization re-parses the element's JSON text with the JSONObject constructor and
 * rethrows a JSONException as a JsonParseException.
 */
package com.sylara.bundleconverter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JSONObjectAdapter : JsonSerializer<JSONObject>, JsonDeserializer<JSONObject> {
    /**
     * Array values are converted from their JSON text; every other value is serialized with its
     * runtime class, so nested JSONObject values come back through this adapter.
     */
    override fun serialize(src: JSONObject?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        if (src == null) return null

        val jsonObject = JsonObject()
        src.keys().forEach { key ->
            val value = src.opt(key)
            // JSONArray contents are re-parsed from their text, so nested items become plain Gson
            // trees without passing through registered adapters.
            if (value is JSONArray) jsonObject.add(key, JsonParser().parse(value.toString()))
            else jsonObject.add(key, context.serialize(value, value.javaClass))
        }
        return jsonObject
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): JSONObject? {
        return if (json == null) {
            null
        } else try {
            // toString gives the element's JSON text. A non-object element, such as an array,
            // fails in the constructor and ends up as a JsonParseException.
            JSONObject(json.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
            throw JsonParseException(e)
        }

    }

}
