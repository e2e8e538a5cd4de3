/*
 * Converts arbitrary objects to Gson trees and back through the shared jtSerializer. When the tree
 * has the wrong shape, the mismatch is logged and an empty JsonObject or JsonArray is returned
 * instead.
 */
package com.sylara.bundleconverter

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

fun Any.toJsonObject(): JsonObject {
    val jsonElement = jtSerializer.toJsonTree(this)
    // A receiver that serializes to a primitive, such as a number, yields an empty object.
    return if (jsonElement.isJsonObject) jsonElement.asJsonObject
    else {
        notifyError("Object of type ${this::class.java.name} can't be transform to JsonObject")
        JsonObject()
    }
}

fun Array<*>.toJsonArray(): JsonArray {
    val jsonElement = jtSerializer.toJsonTree(this)
    return if (jsonElement.isJsonArray) jsonElement.asJsonArray
    else {
        notifyError("Object of type ${this::class.java.name} can't be transform to JsonArray")
        JsonArray()
    }
}

fun <T> JsonElement.toObject(givenClass: Class<T>): T {
    return jtSerializer.fromJson(this, givenClass)
}
