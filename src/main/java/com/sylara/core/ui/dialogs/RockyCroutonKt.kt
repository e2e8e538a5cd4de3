/*
 * Swipe helpers for crouton views, plus one shared Handler for scheduling. runOnUI removes any
 * pending post of the same runnable first, so rescheduling replaces a post instead of adding one.
 */
@file:JvmName("RockyCroutonKt")

package com.sylara.core.ui.dialogs

import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.abs

/**
 * Projects the drag 125 ms ahead. On a 200 px view, -60 px plus -0.5 px/ms gives -122.5, past 100,
 * so it flings. height / 2 is integer division.
 */
fun View.shouldAnimateFling(currentVelocity: Float): Boolean {
    val translation = translationY + currentVelocity * 125 // velocity is measured in px/ms
    return height / 2 < abs(translation)
}

fun View.animateReturnToInitialPosition() {
    animate()
        .alpha(RockyCrouton.INITIAL_ALPHA)
        .translationY(0f)
        .setDuration(100)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .start()
}

fun View.animateFling(currentVelocity: Float, cancelRunnable: Runnable) {
    val initialTranslationY = translationY

    // Only the animated fraction is read, and the view accelerates upward, being dismissed 300 ms
    // later.
    val valueAnimator = ValueAnimator.ofFloat(0f, 250f)
    valueAnimator.addUpdateListener { animation ->
        val fraction = animation.animatedFraction
        val position =
            initialTranslationY + height * currentVelocity * fraction - (2 * height * fraction * fraction)
        translationY = position
        alpha = getAlphaByTranslation(translationY, height.toFloat())
    }
    valueAnimator.start()
    runOnUI(cancelRunnable, 300)
}

/**
 * Alpha falls 2 per view height travelled: 50 px on a 200 px view gives 0.45.
 */
fun getAlphaByTranslation(translationY: Float, viewHeight: Float) =
    RockyCrouton.INITIAL_ALPHA - 2 * abs(translationY) / viewHeight

val handler = Handler()

fun cancelRunOnUI(runnable: Runnable) {
    handler.removeCallbacks(runnable)
}

fun runOnUI(runnable: Runnable?, delay: Long) {
    if (runnable == null)
        return
    cancelRunOnUI(runnable)
    if (delay == 0L)
        handler.post(runnable)
    else
        handler.postDelayed(runnable, delay)
}
