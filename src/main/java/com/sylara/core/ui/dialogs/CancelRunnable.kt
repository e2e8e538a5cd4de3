/*
 * Dismisses a crouton by sliding its view up by its own height while fading it out, then hides it;
 * without a view nothing happens.
 */
package com.sylara.core.ui.dialogs

import com.sylara.core.ui.dialogs.crouton.Crouton

class CancelRunnable(val crouton: Crouton) : Runnable {
    override fun run() {
        crouton.view?.let { view ->
            view.animate()
                .translationY(-view.height.toFloat())
                .alpha(0f)
                .withEndAction { crouton.hide() }
                .start()
        }
    }
}
