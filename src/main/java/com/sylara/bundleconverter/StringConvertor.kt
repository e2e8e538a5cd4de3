/*
 * Parses JSON text into Gson trees and renders trees back to text. Malformed text makes JsonParser
 * throw. Well-formed text of the wrong shape is logged and replaced by an empty object or array.
 */
package com.sylara.bundleconverter

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

fun String.toJsonObject(): JsonObject {
    val jsonElement: JsonElement = JsonParser().parse(this)
    return if (jsonElement.isJsonObject) jsonElement.asJsonObject
    else {
        notifyError("Expected $this to be json object")
        JsonObject()
    }
}

fun String.toJsonArray(): JsonArray {
    val jsonElement: JsonElement = JsonParser().parse(this)
    return if (jsonElement.isJsonArray) jsonElement.asJsonArray
    else {
        notifyError("Expected $this to be json array")
        JsonArray()
    }
}

fun JsonElement.toJsonString(): String {
    return jtSerializer.toJson(this)
}
