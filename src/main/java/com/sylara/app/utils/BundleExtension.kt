/*
 * Bundle helpers. restore rebuilds nested bundles in place and returns the same receiver.
 * includesBundle tests for a subset and compareBundles tests for exact equality; both recurse into
 * nested bundles and compare other values with Objects.deepEquals, so arrays match by content.
 */
package com.sylara.app.utils

import android.os.Bundle
import android.os.Parcelable
import java.util.Objects

// Recursively rebuilds nested bundles, including arrays that contain bundles.
fun Bundle.restore(): Bundle {
    keySet().forEach {
        val value = get(it)
        if (value is Bundle) {
            putBundle(it, value.restore())

        } else if (value is Array<*>) {
            // Arrays holding no Bundle are left as they are.
            if (value.any { arrayItem -> arrayItem is Bundle }) {
                val list = ArrayList<Parcelable?>(value.size)
                value.forEach({ bundle -> list.add(if (bundle is Bundle) bundle.restore() else bundle as Parcelable?) })
                putParcelableArray(it, list.toTypedArray())

            }

        }

    }

    return this
}

/**
 * True when every key of the argument exists here with an equal value. Extra keys here are
 * ignored, and an empty argument yields true. Nested bundles must match exactly.
 */
fun Bundle.includesBundle(bundle: Bundle): Boolean =
    bundle.keySet().all {
        if (!containsKey(it)) {
            false

        } else {
            val valA = get(it)
            val valB = bundle.get(it)

            if (valA is Bundle && valB is Bundle) {
                valA.compareBundles(valB)

            } else {
                Objects.deepEquals(valA, valB)

            }

        }

    }

fun Bundle.compareBundles(bundle: Bundle): Boolean {
    // Bundles that differ in size fail at once, so the key loop only has to check one direction.
    if (size() != bundle.size()) return false

    for (key in keySet()) {
        if (!bundle.containsKey(key)) return false

        val valA = get(key)
        val valB = bundle.get(key)

        if (valA is Bundle && valB is Bundle) {
            if (!valA.compareBundles(valB)) return false
            continue
        }

        if (!Objects.deepEquals(valA, valB)) return false

    }

    return true

}
