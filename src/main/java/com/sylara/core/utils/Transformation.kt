/*
 * Builds Glide bitmap transformations whose sizes come from dimension resources. with(context) is
 * the only way to get an instance, and round turns a radius resource into pixels for
 * RoundedCorners.
 */
package com.sylara.core.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DimenRes
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.Transformation as GlideTransformation

/** Glide transformations sized from resources. */
class Transformation private constructor(private val context: Context) {
    fun round(@DimenRes radius: Int): GlideTransformation<Bitmap> =
        RoundedCorners(context.resources.getDimensionPixelSize(radius))

    companion object {
        @JvmStatic
        fun with(context: Context) = Transformation(context)
    }
}
