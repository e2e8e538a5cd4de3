/*
 * Converts an Android Bundle to a Gson JsonObject and back, recursing into nested bundles and
 * arrays. toJsonObject dispatches on each value's runtime type. toBundle asks parse for a Kotlin
 * value per element, then dispatches on that value's type to a Bundle put call. Values that fit no
 * branch are logged through notifyError and then either skipped or stored as an empty string,
 * never thrown. Numbers keep no exact type on the way back: whole scalars return as Long, whole
 * arrays as IntArray, and anything fractional as Double.
 */
package com.sylara.bundleconverter

import android.os.Bundle
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

internal fun Bundle.toJsonObject(): JsonObject {
    val jsonObject = JsonObject()
    for (key in keySet()) {
        get(key)?.let {
            when (it) {
                is Bundle -> jsonObject.add(key, it.toJsonObject())

                is Boolean -> jsonObject.addProperty(key, it)
                is Long -> jsonObject.addProperty(key, it)
                is Int -> jsonObject.addProperty(key, it)
                is Double -> jsonObject.addProperty(key, it)
                is String -> jsonObject.addProperty(key, it)

                is BooleanArray -> jsonObject.add(key, it.toTypedArray().toJsonArray())
                is IntArray -> jsonObject.add(key, it.toTypedArray().toJsonArray())
                is LongArray -> jsonObject.add(key, it.toTypedArray().toJsonArray())
                is DoubleArray -> jsonObject.add(key, it.toTypedArray().toJsonArray())

                is Array<*> -> {
                    // Only arrays whose items are all Bundles or all Strings are written. Any
                    // other array is dropped without a log, and an empty array passes the first
                    // test and becomes an empty JSON array.
                    when {
                        // toJsonArray goes through jtSerializer, whose registered BundleSerializer
                        // routes each Bundle back into this function.
                        it.all { item -> item is Bundle } -> jsonObject.add(key, it.toJsonArray())
                        it.all { item -> item is String } -> jsonObject.add(key, it.toJsonArray())
                    }
                }
                else -> notifyError("Unsupported type")
            }

        }
    }
    return jsonObject
}

internal fun JsonObject.toBundle(): Bundle {
    val bundle = Bundle()
    for (key in keySet()) {
        val element = get(key)
        val value = element.parse()
        // parse yields Int for whole numbers, and the next branch widens it, so a JSON 3 is stored
        // as Long 3L.
        when (value) {
            // A JSON null leaves the key absent from the Bundle.
            null -> { }

            is Boolean -> bundle.putBoolean(key, value)
            is Int -> bundle.putLong(key, value.toLong())
            is Long -> bundle.putLong(key, value)
            is Double -> bundle.putDouble(key, value)
            is String -> bundle.putString(key, value)
            is Bundle -> bundle.putBundle(key, value)

            is BooleanArray -> bundle.putBooleanArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is Array<*> -> {
                when {
                    // The casts are checked by the all tests just above. Bundle arrays are stored
                    // as Parcelable arrays, so readers must use getParcelableArray.
                    value.all { it is Bundle } -> bundle.putParcelableArray(key, value as Array<Bundle>)
                    value.all { it is String } -> bundle.putStringArray(key, value as Array<String>)
                    else -> notifyError("Unsupported array type")
                }
            }
            else -> notifyError("Unsupported type")
        }
    }
    return bundle
}

/**
 * Returns Boolean, Int, Double, String, Bundle, a primitive or object array, or null. After
 * logging an unsupported element it returns an empty string, which toBundle stores with putString.
 */
private fun JsonElement.parse(): Any? {

    if (isJsonPrimitive) {
        val primitive = asJsonPrimitive

        return when {

            primitive.isBoolean -> {
                primitive.asBoolean
            }

            primitive.isNumber -> {

                val number = primitive.asNumber
                // Integral test: 3.0 gives toInt 3, back to 3.0, equal, so Int. 2.5 gives 2, 2.0
                // differs, so Double. 3e10 saturates to 2147483647, differs, and so becomes
                // Double.
                if (number.toDouble() == number.toInt().toDouble())
                    primitive.asInt
                else
                    primitive.asDouble
            }

            primitive.isString -> {
                primitive.asString
            }

            else -> {
                notifyError("Unsupported primitive type")
                ""
            }
        }
    } else if (isJsonObject) {
        return asJsonObject.toBundle()
    } else if (isJsonArray) {
        return asJsonArray.parse()
    } else if (isJsonNull) {
        return null;
    } else {
        notifyError("Unsupported array type")
        return ""
    }
}

/**
 * Null elements are dropped before typing, so [1, null, 2] becomes IntArray [1, 2], with later
 * indices shifted.
 */
private fun JsonArray.parse(): Any {

    val elements = ArrayList<JsonElement>()

    for (element in this) {
        if (!element.isJsonNull)
            elements.add(element)

    }

    // Any non-primitive element requires the whole array to consist of objects;
    // an empty array ends up as an empty BooleanArray.
    if (elements.any { !it.isJsonPrimitive }) {
        if (elements.all { it.isJsonObject })
            // Each object becomes a Bundle through toBundle, giving Array<Bundle>.
            return Array(elements.size) { elements[it].asJsonObject.toBundle() }
        notifyError("Unsupported array type")
        return ""
    } else if (elements.all { it.asJsonPrimitive.isBoolean }) {
        // The boolean test runs first, so an empty filtered list lands here.
        return BooleanArray(elements.size) { elements[it].asBoolean }
    } else if (elements.all { it.asJsonPrimitive.isNumber }) {
        // One fractional element turns the whole array into doubles, so [1, 2.5] becomes
        // DoubleArray [1.0, 2.5]; the test matches the scalar one in parse.
        var isDouble = false
        for (i in elements) {
            val number = i.asJsonPrimitive.asNumber
            if (number.toDouble() != number.toInt().toDouble()) isDouble = true
        }

        if (isDouble)
            return DoubleArray(elements.size) { elements[it].asJsonPrimitive.asNumber.toDouble() }
        return IntArray(elements.size) { elements[it].asJsonPrimitive.asNumber.toInt() }

    } else if (elements.all { it.asJsonPrimitive.isString }) {
        return Array(elements.size) { elements[it].asString }
    } else {
        // Reached by mixed primitives such as [1, "a"].
        notifyError("Unsupported array type")
        return ""
    }
}
