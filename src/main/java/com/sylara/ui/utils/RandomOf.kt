/*
 * Returns one argument at random; calling with none throws.
 */
package com.sylara.ui.utils

import java.util.Random

val rnd = Random()

fun <T> randomOf(vararg elements: T): T {
    return elements[rnd.nextInt(elements.size)]
}
