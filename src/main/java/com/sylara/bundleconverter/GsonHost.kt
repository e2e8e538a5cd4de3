/*
 * Builds the shared Gson instance used by the object and string converters, with adapters so
 * Bundle and JSONObject values map to JSON trees.
 */
package com.sylara.bundleconverter

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

internal val jtSerializer: Gson = GsonBuilder()
    .registerTypeAdapter(Bundle::class.java, BundleSerializer())
    .registerTypeAdapter(Bundle::class.java, BundleDeserializer())
    .registerTypeAdapter(JSONObject::class.java, JSONObjectAdapter())
    .create()
