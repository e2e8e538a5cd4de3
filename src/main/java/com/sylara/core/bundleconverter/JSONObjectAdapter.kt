/*
 * Lets Gson write and read org.json JSONObject values. Serializing walks the object's keys and
 * builds a Gson tree, recursing into JSONArray values itself and handing every other value back to
 * the Gson context by its runtime class. Deserializing renders the Gson tree to JSON text and
 * parses that text with the JSONObject constructor.
 */
package com.sylara.core.bundleconverter

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

class JSONObjectAdapter : JsonSerializer<JSONObject>, JsonDeserializer<JSONObject> {

    override fun serialize(src: JSONObject?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        if (src == null) return null

        val jsonObject = JsonObject()
        val iterator = src.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = src.opt(key)
            // Each value is serialized by its runtime class, so nested JSONObject values pass
            // through this adapter again; JSONArray values are converted element by element.
            jsonObject.add(key, toJsonElement(value, context))
        }
        return jsonObject
    }

    private fun toJsonElement(value: Any, context: JsonSerializationContext): JsonElement =
        if (value is JSONArray) {
            JsonArray().also { array ->
                for (i in 0 until value.length()) array.add(toJsonElement(value.opt(i), context))
            }
        } else {
            context.serialize(value, value.javaClass)
        }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): JSONObject? {
        return if (json == null) {
            null
        } else try {
            // A JSON element that is not an object, such as an array, makes the constructor throw
            // JSONException. The exception is printed and rethrown as JsonParseException, so Gson
            // callers see Gson's own exception type.
            JSONObject(json.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
            throw JsonParseException(e)
        }
    }
}
