/*
 * Holds the single shared Gson instance used by the converter extensions, with adapters so that
 * Bundle and JSONObject values convert in both directions.
 */
package com.sylara.core.bundleconverter

import android.os.Bundle
import com.google.gson.GsonBuilder
import org.json.JSONObject

val jtSerializer = GsonBuilder()
    .registerTypeAdapter(Bundle::class.java, BundleSerializer())
    .registerTypeAdapter(Bundle::class.java, BundleDeserializer())
    .registerTypeAdapter(JSONObject::class.java, JSONObjectAdapter())
    .create()
