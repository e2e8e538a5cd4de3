/*
 * Converts arbitrary objects and arrays to Gson trees and back with the shared jtSerializer,
 * logging and returning an empty tree when the result has the wrong shape.
 */
package com.sylara.core.bundleconverter

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The extensions declared for Bundle and String take precedence over this one whenever the
 * receiver's static type is Bundle or String.
 */
fun Any.toJsonObject(): JsonObject {
    val element: JsonElement = jtSerializer.toJsonTree(this)
    return if (element.isJsonObject) {
        element.asJsonObject
    } else {
        notifyError("Object of type ${javaClass.name} can't be transform to JsonObject")
        JsonObject()
    }
}

fun Array<*>.toJsonArray(): JsonArray {
    val element: JsonElement = jtSerializer.toJsonTree(this)
    return if (element.isJsonArray) {
        element.asJsonArray
    } else {
        notifyError("Object of type ${javaClass.name} can't be transform to JsonArray")
        JsonArray()
    }
}

fun <T> JsonElement.toObject(givenClass: Class<T>): T = jtSerializer.fromJson(this, givenClass)
