package com.sylara.core.bundleconverter

import android.os.Bundle
import com.google.gson.JsonObject

// The same conversions as the extension functions, in the call form that some callers use.

fun toBundle(json: JsonObject): Bundle = json.toBundle()

fun toJsonObject(text: String): JsonObject = text.toJsonObject()

fun toJsonObject(any: Any): JsonObject = any.toJsonObject()
