/*
 * Sets one typeface on the paint both when text is measured and when it is drawn, so the layout
 * widths match the drawn glyphs.
 */
package com.sylara.app.utils;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text in the given typeface.
 */
public class RockyTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public RockyTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
