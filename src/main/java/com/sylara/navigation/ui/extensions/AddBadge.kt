/*
 * Returns a new BadgeDrawable built from the context, the receiver drawable and the counter
 * string.
 */
package com.sylara.navigation.ui.extensions

import android.content.Context
import android.graphics.drawable.Drawable

import com.sylara.navigation.ui.drawables.BadgeDrawable

fun Drawable.addCounterBadge(counter: String, context: Context): Drawable {
  return BadgeDrawable(context, this, counter)
}
