/*
 * Offers Flipper.init(context), whose body is empty, so calling it has no effect.
 */
package com.sylara.app.debug.flipper

import android.content.Context

class Flipper {
    companion object {
        fun init(context: Context) {
        }
    }
}
