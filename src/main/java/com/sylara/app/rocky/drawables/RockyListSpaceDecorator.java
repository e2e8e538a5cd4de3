/*
 * Adds vertical spacing to RecyclerView rows: the first item gets a top gap and every item gets a
 * bottom gap. The dp sizes are converted to pixels once, in the constructor.
 */
package com.sylara.app.rocky.drawables;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.sylara.app.rocky.Appearance;

public class RockyListSpaceDecorator extends RecyclerView.ItemDecoration {
    protected final int firstOffset, offset;

    public RockyListSpaceDecorator(int dpFirstOffset, int dpOffset) {
        this.firstOffset = Appearance.dpToPx(dpFirstOffset);
        this.offset = Appearance.dpToPx(dpOffset);
    }

    public RockyListSpaceDecorator() {
        this(12, 12);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // A position of -1 means the view has no adapter position, so it is spaced like the first
        // row. With the defaults, the first row gets 12 dp above and 12 dp below.
        if (position == -1 || position == 0) {
            outRect.top = firstOffset;
        }
        outRect.bottom = offset;
    }
}
