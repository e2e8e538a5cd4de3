/*
 * Parses JSON text into an object or array tree, logging and returning an empty one when the text
 * holds the other kind, and prints trees back to text through jtSerializer.
 */
package com.sylara.core.bundleconverter

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

fun String.toJsonObject(): JsonObject {
    // Malformed text makes the parser throw instead of reaching the empty fallback.
    val element: JsonElement = JsonParser().parse(this)
    return if (element.isJsonObject) {
        element.asJsonObject
    } else {
        notifyError("Expected $this to be json object")
        JsonObject()
    }
}

fun String.toJsonArray(): JsonArray {
    val element: JsonElement = JsonParser().parse(this)
    return if (element.isJsonArray) {
        element.asJsonArray
    } else {
        notifyError("Expected $this to be json array")
        JsonArray()
    }
}

fun JsonElement.toJsonString(): String = jtSerializer.toJson(this)
