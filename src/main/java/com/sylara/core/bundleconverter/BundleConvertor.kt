/*
 * Converts Android Bundles to Gson JSON trees and back, recursing into nested bundles and arrays
 * of them. Bundle.toJsonObject chooses a JSON form from each value's runtime type and hands arrays
 * to toJsonArray, which serializes them with the shared Gson instance. JsonObject.toBundle asks
 * parse to turn each element into a Kotlin value, then picks the matching Bundle put method. The
 * round trip is not exact, because types come back from the JSON values rather than from what was
 * stored: a single Int returns as a Long, and a LongArray whose values all fit in Int returns as
 * an IntArray. Unsupported values are logged through notifyError and either skipped or replaced by
 * a placeholder string.
 */
package com.sylara.core.bundleconverter

import android.os.Bundle
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Keys with null values are skipped, so they disappear from the JSON. Each other value is tested
 * in order against the supported types, and a value that matches none of them, such as a single
 * Float, is logged and left out.
 */
fun Bundle.toJsonObject(): JsonObject {
    val o = JsonObject()
    val keys = this.keySet()

    for (key in keys) {
        val valueObject = this.get(key)
            ?: continue
        if (valueObject is Bundle) {
            // Nested bundles recurse through this same extension and become nested JSON objects.
            o.add(key, valueObject.toJsonObject() as JsonElement)
        } else if (valueObject is Boolean) {
            o.addProperty(key, (valueObject as Boolean?)!!)
        } else if (valueObject is Long) {
            o.addProperty(key, (valueObject as Long?)!!)
        } else if (valueObject is Int) {
            o.addProperty(key, (valueObject as Int?)!!)
        } else if (valueObject is Double) {
            o.addProperty(key, (valueObject as Double?)!!)
        } else if (valueObject is String) {
            o.addProperty(key, valueObject as String?)
        } else if (valueObject is BooleanArray) {
            // Primitive arrays are boxed so the shared Gson instance serializes them as JSON
            // arrays of booleans or numbers.
            o.add(key, (valueObject as BooleanArray).toTypedArray().toJsonArray() as JsonElement)
        } else if (valueObject is IntArray) {
            o.add(key, (valueObject as IntArray).toTypedArray().toJsonArray() as JsonElement)
        } else if (valueObject is LongArray) {
            o.add(key, (valueObject as LongArray).toTypedArray().toJsonArray() as JsonElement)
        } else if (valueObject is DoubleArray) {
            o.add(key, (valueObject as DoubleArray).toTypedArray().toJsonArray() as JsonElement)
        } else {
            if (valueObject is Array<*>) {
                // Only arrays of bundles or of strings are converted; other arrays are skipped
                if (valueObject.all { it is Bundle }) {
                    o.add(key, valueObject.toJsonArray() as JsonElement)
                } else if (valueObject.all { it is String }) {
                    o.add(key, valueObject.toJsonArray() as JsonElement)
                }
            } else {
                notifyError("Unsupported type")
            }
        }
    }
    return o
}

@Suppress("UNCHECKED_CAST")
fun JsonObject.toBundle(): Bundle {
    val bundle = Bundle()
    val keys = this.keySet()

    for (key in keys) {
        val element = this.get(key)
        val untyped = parse(element)
            ?: continue

        if (untyped is Boolean) {
            bundle.putBoolean(key, untyped)
        } else if (untyped is Int) {
            // An Int from parse is stored with putLong, so 5 read from JSON comes back as 5L.
            bundle.putLong(key, untyped.toLong())
        } else if (untyped is Long) {
            bundle.putLong(key, untyped)
        } else if (untyped is Double) {
            bundle.putDouble(key, untyped)
        } else if (untyped is String) {
            bundle.putString(key, untyped)
        } else if (untyped is Bundle) {
            bundle.putBundle(key, untyped)
        } else if (untyped is BooleanArray) {
            bundle.putBooleanArray(key, untyped)
        } else if (untyped is IntArray) {
            bundle.putIntArray(key, untyped)
        } else if (untyped is LongArray) {
            bundle.putLongArray(key, untyped)
        } else if (untyped is DoubleArray) {
            bundle.putDoubleArray(key, untyped)
        } else {
            if (untyped is Array<*>) {
                if (untyped.all { it is Bundle }) {
                    // An empty JSON array never reaches this branch, because JsonArray.parse turns
                    // it into an empty BooleanArray.
                    bundle.putParcelableArray(key, untyped as Array<Bundle>)
                } else if (untyped.all { it is String }) {
                    bundle.putStringArray(key, untyped as Array<String>)
                } else {
                    notifyError("Unsupported array type")
                }
            } else {
                notifyError("Unsupported type")
            }
        }
    }
    return bundle
}

/**
 * Maps one JSON element to a value that toBundle can store: Boolean, Int or Double, String,
 * Bundle, or one of the array forms built by JsonArray.parse.
 */
private fun parse(element: JsonElement): Any? {
    if (element.isJsonPrimitive) {
        val aPrimitive = element.asJsonPrimitive
        if (aPrimitive.isBoolean) {
            return aPrimitive.asBoolean
        } else if (aPrimitive.isNumber) {
            val aNumber = aPrimitive.asNumber
            // Int only when the number has the value of its Int conversion (compared as numbers:
            // Gson's parsed numbers never equal an Integer). For example, 2.5 gives Double.
            return if (aNumber.toDouble() == aNumber.toInt().toDouble()) {
                // A number outside Int range fails the test because its Int conversion differs, so
                // 3000000000 is returned as the Double 3.0E9.
                aPrimitive.asInt
            } else {
                aPrimitive.asDouble
            }
        } else if (aPrimitive.isString) {
            return aPrimitive.asString
        } else {
            notifyError("Unsupported primitive type")
            return ""
        }
    } else if (element.isJsonObject) {
        return element.asJsonObject.toBundle()
    } else if (element.isJsonArray) {
        return element.asJsonArray.parse()
    } else if (element.isJsonNull) {
        // A null return makes toBundle skip the key.
        return null
    } else {
        notifyError("Unsupported array type")
        return ""
    }
}

// Nulls are dropped; the types of the remaining elements decide the resulting array type
private fun JsonArray.parse(): Any {
    val elements = filter { !it.isJsonNull }

    // An empty array passes every all() test, so it falls through to the last branch and becomes
    // an empty BooleanArray.
    return if (!elements.all { it.isJsonPrimitive }) {
        // Arrays that mix objects with primitives, or that hold nested arrays, are unsupported.
        if (!elements.all { it.isJsonObject }) {
            notifyError("Unsupported array type")
            ""
        } else {
            val bundleArray = Array(elements.size) {
                val asJsonObject = elements[it].asJsonObject
                asJsonObject.toBundle()
            }
            bundleArray
        }
    } else if (!elements.all { it.asJsonPrimitive.isBoolean }) {
        if (!elements.all { it.asJsonPrimitive.isNumber }) {
            if (!elements.all { it.asJsonPrimitive.isString }) {
                notifyError("Unsupported array type")
                ""
            } else {
                val stringArray = Array(elements.size) {
                    elements[it].asString
                }
                stringArray
            }
        } else if (!elements.all { it.asJsonPrimitive.asNumber.toDouble() == it.asJsonPrimitive.asNumber.toInt().toDouble() }) {
            val doubleArray = DoubleArray(elements.size) {
                elements[it].asJsonPrimitive.asNumber.toDouble()
            }
            doubleArray
        } else {
            val intArray = IntArray(elements.size) {
                elements[it].asJsonPrimitive.asNumber.toInt()
            }
            intArray
        }
    } else {
        val booleanArray = BooleanArray(elements.size) {
            elements[it].asBoolean
        }
        booleanArray
    }
}
