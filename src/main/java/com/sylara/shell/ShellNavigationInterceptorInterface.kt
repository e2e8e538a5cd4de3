/*
 * Lets a caller take over a navigation request; returning true stops Shell from navigating.
 */
package com.sylara.shell

import android.os.Bundle

fun interface ShellNavigationInterceptorInterface {
  fun handle(screenId: String?, state: Bundle?): Boolean
}
