/*
 * Reserves space under each chosen row in getItemOffsets and paints the divider into that gap in
 * onDraw. Both use the same per-row test and the divider's intrinsic height, so the gap and the
 * drawing stay in step.
 */
package com.sylara.app.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider drawable under the rows that the condition picks, given the row's adapter
 * position and the item count.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public interface Condition {
        /**
         * For example, position < count - 1 puts a divider under every row but the last.
         */
        boolean hasDivider(int position, int count);
    }

    private final Drawable divider;
    private final Condition condition;

    public DividerItemDecoration(Context context, int dividerRes, Condition condition) {
        this.divider = ContextCompat.getDrawable(context, dividerRes);
        this.condition = condition;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        final int position = parent.getChildAdapterPosition(child);
        // Rows without an adapter position, such as ones being removed, get neither space nor a
        // divider.
        return position != RecyclerView.NO_POSITION && condition.hasDivider(position, parent.getAdapter().getItemCount());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(view, parent)) outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            final int top = child.getBottom();
            // Spans the list's inner width between its side paddings, starting at the row's bottom
            // edge.
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
