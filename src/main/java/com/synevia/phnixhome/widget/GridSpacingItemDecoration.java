/*
 * Offsets grid items by their adapter position: the left inset depends on the column, and the top
 * inset grows with the row.
 */
package com.synevia.phnixhome.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration{

    private int spacing;
    private int spanCount;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Column 0 gets no left offset, column 1 gets spacing, and every later column gets spacing
        // * (spanCount - 1). The top offset is row * spacing. Example: spanCount 3, spacing 10,
        // position 5 is column 2, row 1, giving left 20 and top 10.
        outRect.set((parent.getChildAdapterPosition(view) % spanCount == 0) ? 0 : (parent.getChildAdapterPosition(view) % spanCount == 1) ? spacing : spacing*(spanCount-1),
                (parent.getChildAdapterPosition(view)/spanCount) * spacing, 0, 0);
    }
}
