/*
 * Counts the lines the text would have after an edit and rejects the whole edit when there are
 * more than maxLines.
 */
package com.sylara.app.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit that would leave the text with more than maxLines lines.
 */
public class LineCountFilter implements InputFilter {
    private final int maxLines;

    public LineCountFilter(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        // Lines are newlines plus one, so "a\nb" counts 2 and an empty text counts 1. Returning ""
        // drops the edit; returning null keeps it unchanged.
        int lines = 1;
        for (int i = 0; i < result.length(); i++) {
            if (result.charAt(i) == '\n') {
                lines++;
            }
        }
        return lines > maxLines ? "" : null;
    }
}
