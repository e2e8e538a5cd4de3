/*
 * Spaces the items of a RecyclerView laid out in one direction. Each item gets half the offset on
 * every side, and another half on the two sides across the scroll axis and at the list's leading
 * and trailing ends. Gaps between items and at the edges therefore all equal the offset.
 */
package com.sylara.app.ui.source;

import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.sylara.app.App;
import com.sylara.app.R;

public class LinearSpaceDecorator extends RecyclerView.ItemDecoration {

    private final int offset;
    private final int orientation;

    public LinearSpaceDecorator(int offset, int orientation) {
        this.offset = offset;
        this.orientation = orientation;
    }

    public LinearSpaceDecorator() {
        // Defaults to the size_8dp dimension in pixels and a vertical list.
        this(App.getContext().getResources().getDimensionPixelSize(R.dimen.size_8dp), LinearLayoutManager.VERTICAL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // skip offsets for empty, progress and divider items
        if (parent.getAdapter() instanceof SourceAdapter && position != RecyclerView.NO_POSITION) {
            SourceAdapter adapter = (SourceAdapter) parent.getAdapter();
            Object item = adapter.getItem(position);
            if (item == SourceAdapter.EMPTY || item == SourceAdapter.PROGRESS || item == SourceAdapter.DIVIDER) {
                return;
            }
        }

        // Integer division drops odd remainders: an offset of 9 gives 4 per half, so gaps come out
        // as 8.
        outRect.top = offset / 2;
        outRect.bottom = offset / 2;
        outRect.right = offset / 2;
        outRect.left = offset / 2;

        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.right += offset / 2;
            outRect.left += offset / 2;
        }

        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.top += offset / 2;
            outRect.bottom += offset / 2;
        }

        // A view with no adapter position is spaced as the first item.
        if (position == RecyclerView.NO_POSITION || position == 0) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.top += offset / 2;
            } else {
                outRect.left += offset / 2;
            }
        }

        if (position == (parent.getAdapter().getItemCount() - 1)) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.bottom += offset / 2;
            } else {
                outRect.right += offset / 2;
            }
        }
    }
}
