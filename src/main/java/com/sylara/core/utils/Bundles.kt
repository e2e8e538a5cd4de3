package com.sylara.core.utils

import android.os.Bundle
import java.util.Date
import java.util.concurrent.TimeUnit

fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

/** Whole hours from this date until now. */
fun Date.hoursToNow(): Long = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - time)
