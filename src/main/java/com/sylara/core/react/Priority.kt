/*
 * Ranks queued actions; a higher code runs earlier when the queue is flushed.
 */
package com.sylara.core.react

enum class Priority(val code: Int) {
    FIRST(1),
    REGULAR(0),
    LAST(-1)
}
