/*
 * Draws a wrapped drawable with a rounded counter badge over its top-right corner. The badge size
 * is fixed at construction from the measured counter text. setBounds squares the wrapped drawable
 * and moves the badge to follow it. Alpha, tint and state changes are passed on to the wrapped
 * drawable.
 */
package com.sylara.ui.drawables

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import com.sylara.app.R

class BadgeDrawable(context: Context, val wrappedDrawable: Drawable, counter: Int) : Drawable() {
    /**
     * Counts of 1000 or more show as 999+, so 1500 gives 999+.
     */
    private val counterStr = stringifyCounter(counter)
    private val textPaint = Paint()
    private val backgroundPaint = Paint()
    private val pewPaint = Paint()
    private val textBounds = Rect()
    private val RADIUS = context.resources.getDimension(R.dimen.size_9)
    private val PADDING = RADIUS / 2
    private val BULLET_CHAR = "•"
    private val badgeRect : RectF
    private val TEXT_PADDING : Float

    init {
        textPaint.textSize = context.resources.getDimension(R.dimen.font_12)
        textPaint.isElegantTextHeight = true
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typeface.DEFAULT
        textPaint.color = Color.WHITE
        pewPaint.color = Color.CYAN
        backgroundPaint.color = context.resources.getColor(R.color.cobalt)
        backgroundPaint.isAntiAlias = true
        // Measured after textSize is set, because badgeRect and TEXT_PADDING are both derived from
        // these bounds.
        textPaint.getTextBounds(counterStr, 0, counterStr.length, textBounds)

        textPaint.isAntiAlias = true

        // The half-width is the larger of half the text width plus padding and RADIUS. With RADIUS
        // 9 and text width 6 it is 9, giving an 18 by 18 circle. With text width 20 it is 14.5,
        // giving a pill 29 wide.
        badgeRect = RectF(-Math.max(textBounds.width()/2f + PADDING, RADIUS),
                -RADIUS,
                Math.max(textBounds.width()/2f + PADDING, RADIUS),
                RADIUS)

        // Baseline offset from the badge bottom that centres the text vertically, so height 18 and
        // text height 10 give 4.
        TEXT_PADDING = (badgeRect.height() - textBounds.height()) / 2f
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // Centres the wrapped drawable as a square of the bounds' height, so 100 by 60 bounds give
        // diff 20 and a 60 by 60 area.
        val diff = (bounds.width() - bounds.height()) / 2
        wrappedDrawable.setBounds(bounds.left + diff, bounds.top, bounds.right - diff, bounds.bottom)
        // badge is centered horizontally on the right edge of the wrapped drawable, at the top
        badgeRect.offsetTo(wrappedDrawable.bounds.right - badgeRect.width() / 2f, wrappedDrawable.bounds.top.toFloat())
    }

    override fun setBounds(bounds: Rect) {
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    override fun draw(canvas: Canvas) {
        // The wrapped drawable is drawn first so the badge paints over it.
        wrappedDrawable.draw(canvas)

        canvas.drawRoundRect(badgeRect, RADIUS, RADIUS, backgroundPaint)
        canvas.drawText(counterStr, badgeRect.centerX(), badgeRect.bottom - TEXT_PADDING, textPaint)
    }

    private fun stringifyCounter(counter: Int): String {
        return if (counter < 1000) counter.toString() else "999+"
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        backgroundPaint.alpha = alpha
        wrappedDrawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
    }

    override fun isStateful(): Boolean {
        return wrappedDrawable.isStateful
    }

    /**
     * State comes only from the wrapped drawable, and the badge paints do not change with it.
     */
    override fun setState(stateSet: IntArray): Boolean {
        return wrappedDrawable.setState(stateSet)
    }

    override fun jumpToCurrentState() {
        wrappedDrawable.jumpToCurrentState()
    }

    override fun setTint(tintColor: Int) {
        super.setTint(tintColor)
        wrappedDrawable.setTint(tintColor)
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        super.setTintMode(tintMode)
        wrappedDrawable.setTintMode(tintMode)
    }

    override fun setTintList(tint: ColorStateList?) {
        super.setTintList(tint)
        wrappedDrawable.setTintList(tint)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

}
