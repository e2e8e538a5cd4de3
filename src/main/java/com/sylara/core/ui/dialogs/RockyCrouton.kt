/*
 * Builds three kinds of crouton: plain text, error and in-app message. Each one inflates a layout
 * into the container without attaching it, fills its views, wraps it with Crouton.make and applies
 * one shared configuration. Each builder schedules a CancelRunnable through runOnUI for automatic
 * dismissal; the returned Crouton is not shown here. Text croutons get no touch handling, error
 * croutons dismiss on any touch, and in-app croutons use CroutonTouchListener to tell a tap from
 * an upward swipe.
 */
package com.sylara.core.ui.dialogs

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.sylara.app.R
import com.sylara.core.AppBridge
import com.sylara.core.ui.dialogs.crouton.Configuration
import com.sylara.core.ui.dialogs.crouton.Crouton
import com.sylara.core.utils.Strings
import com.sylara.core.utils.Transformation

object RockyCrouton {

    val INITIAL_ALPHA = 0.95f

    /**
     * One configuration, with custom in and out animations, is shared by every crouton built here.
     */
    private val configuration: Configuration = Configuration.Builder()
        .setInAnimation(R.anim.crouton_in)
        .setOutAnimation(R.anim.crouton_out)
        .setDuration(-1)
        .build()

    fun getTextCrouton(
        title: String? = null,
        message: String,
        colorResId: Int? = null,
        activity: Activity,
        containerView: ViewGroup,
    ): Crouton {

        val layout: View = activity.layoutInflater.inflate(
            R.layout.crouton,
            containerView,
            false
        )
        layout.alpha = INITIAL_ALPHA
        val cardView: CardView = layout.findViewById(R.id.card)
        val titleTextView: TextView = layout.findViewById(R.id.title)
        val textView: TextView = layout.findViewById(R.id.text)

        // Without colorResId the card keeps the layout's background colour.
        if (colorResId != null) {
            val color: Int = ContextCompat.getColor(containerView.context, colorResId)
            cardView.setCardBackgroundColor(color)
        }
        // A null or blank title leaves the title view with the visibility the layout gives it.
        if (!title.isNullOrBlank()) {
            titleTextView.text = title
            titleTextView.visibility = View.VISIBLE
        }
        textView.text = message
        val crouton = Crouton.make(activity, layout, containerView)
        // Dismissed automatically after 3 s; no touch handling is attached.
        runOnUI(CancelRunnable(crouton), 3000)
        crouton.setConfiguration(configuration)
        return crouton
    }

    fun getErrorCrouton(
        title: String? = null,
        message: String? = null,
        sticky: Boolean = false,
        activity: Activity,
        containerView: ViewGroup,
    ): Crouton {
        val layout: View = activity.layoutInflater.inflate(R.layout.crouton_error, containerView, false)
        layout.alpha = INITIAL_ALPHA
        val titleTextView: TextView = layout.findViewById(R.id.title)
        val textView: TextView = layout.findViewById(R.id.text)
        titleTextView.text = title ?: Strings.getText(R.string.error)

        textView.text = message

        val crouton = Crouton.make(activity, layout, containerView)
        val cancelRunnable = CancelRunnable(crouton)
        // Sticky error croutons stay 30 s instead of 3 s.
        if (sticky) runOnUI(cancelRunnable, 30000L) else runOnUI(cancelRunnable, 3000L)

        // Any touch event, down included, dismisses at once. Posting with delay 0 also removes the
        // pending timed post of the same runnable, and returning true consumes the event.
        layout.setOnTouchListener { v, event ->
            runOnUI(cancelRunnable, 0L)
            true
        }
        crouton.setConfiguration(configuration)
        return crouton
    }

    fun getInAppMessageCrouton(
        arguments: Bundle,
        activity: Activity,
        containerView: ViewGroup,
        clickListener: () -> Unit
    ): Crouton {
        val layout = activity.layoutInflater.inflate(
            R.layout.crouton_inapp_message,
            containerView,
            false
        )

        layout.alpha = INITIAL_ALPHA

        val avatarImag = layout.findViewById<ImageView>(R.id.avatar)
        val titleTxt = layout.findViewById<TextView>(R.id.titleTxt)
        val messageTxt = layout.findViewById<TextView>(R.id.messageTxt)

        val senderAvatar = arguments.getString("senderAvatar", "")
        Glide.with(activity)
            .load(Uri.parse(senderAvatar))
            .transform(
                Transformation.with(activity)
                    .round(R.dimen.size_19)
            )
            .dontAnimate()
            .into(avatarImag)

        // Only application messages get a status-specific avatar background; other types and
        // status values keep the layout's default.
        if (arguments.getString("inAppType") == "application") {
            var background: Int? = null
            // application status codes: 9 rejected, 2 shortlisted, 103 expired (a whole number
            // from JS arrives as a Long)
            when ((arguments.get("status") as? Number)?.toInt()) {
                9 -> background = R.drawable.background_inapp_rejected
                2 -> background = R.drawable.background_inapp_shortlisted
                103 -> background = R.drawable.background_inapp_expired
            }
            background?.let { avatarImag.setBackgroundResource(it) }
        }

        val senderName = arguments.getString("senderName", "")
        val message = arguments.getString("message", "")

        titleTxt.text = senderName
        messageTxt.text = message

        val crouton = Crouton.make(activity, layout, containerView)
        val cancelRunnable = CancelRunnable(crouton)

        runOnUI(cancelRunnable, 3000)

        // The listener can stop the 3 s timer while the crouton is touched and restart or replace
        // it on release.
        layout.setOnTouchListener(CroutonTouchListener(crouton, cancelRunnable, clickListener))
        crouton.setConfiguration(configuration)

        return crouton
    }

    /**
     * Moves and fades the view with an upward drag, then on release either treats the gesture as a
     * tap, flings the view away or returns it. Its fields hold per-gesture state, and most of them
     * are reset on UP and CANCEL.
     */
    class CroutonTouchListener(
        val crouton: Crouton,
        val cancelRunnable: Runnable,
        val onClick: () -> Unit
    ) : View.OnTouchListener {

        /**
         * Smoothed vertical speed in px/ms, negative while moving up.
         */
        var currentVelocity: Float = 0f
        var downX = -1f
        var downY = -1f
        var prevEventY = -1f
        var prevEventTime = -1L
        var wasMoved = false

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    // Pressing removes the pending auto-dismiss, so the crouton stays while it is
                    // held.
                    cancelRunOnUI(cancelRunnable)
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = event.rawX - downX
                    val moveY = event.rawY - downY
                    // Only upward drags move the view, which follows the finger from its down
                    // point. Downward motion leaves the view in place but still counts toward
                    // wasMoved.
                    if (moveY < 0) {
                        val distance = event.rawY - downY
                        view.translationY = distance
                        view.alpha = getAlphaByTranslation(view.translationY, view.height.toFloat())
                        // Each move halves the old value and adds half the latest speed. With 0
                        // before and the finger 20 px higher than 10 ms earlier, the result is (0
                        // + -2) / 2 = -1.
                        currentVelocity = (currentVelocity + (event.rawY - prevEventY) / (event.eventTime - prevEventTime)) / 2
                    }
                    val slop = AppBridge.getResources().getDimension(R.dimen.size_16dp)
                    // Distances are compared squared. With a slop of 48 px, a move of 30 and 40 px
                    // gives 2500 > 2304, so the gesture counts as moved, and the or keeps it set
                    // until release.
                    wasMoved = wasMoved or (slop * slop < moveX * moveX + moveY * moveY)
                }
                MotionEvent.ACTION_UP -> {
                    // A gesture within the slop is a tap: the crouton is hidden at once and
                    // onClick runs.
                    if (!wasMoved) {
                        crouton.hide()
                        onClick()

                        view.translationY = 0f
                    } else {
                        // A moved gesture that is far or fast enough flings the view away; a
                        // shorter one snaps back and restarts the 3 s timer.
                        if (view.shouldAnimateFling(currentVelocity)) {
                            view.animateFling(currentVelocity, cancelRunnable)
                        } else {
                            view.animateReturnToInitialPosition()
                            runOnUI(cancelRunnable, 3000)
                        }
                    }
                    downX = -1f
                    downY = -1f
                    currentVelocity = 0f
                    prevEventTime = -1
                    prevEventY = -1f
                    wasMoved = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    // An interrupted gesture always snaps back and restarts the 3 s timer, moved
                    // or not.
                    view.animateReturnToInitialPosition()
                    runOnUI(cancelRunnable, 3000)
                    downX = -1f
                    downY = -1f
                    currentVelocity = 0f
                    wasMoved = false
                }
                else -> Log.e("RockyCrouton", "Action ${event.action} has not been handled")
            }

            // Every event records its position and time, DOWN included, so the first MOVE measures
            // speed against the DOWN event.
            prevEventY = event.rawY
            prevEventTime = event.eventTime
            return true
        }
    }
}
