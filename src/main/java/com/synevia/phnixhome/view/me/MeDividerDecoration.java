/*
 * Draws a 1.4-pixel divider in the text_50_alp colour along the bottom of each attached row of the
 * Me list, on top of the row content.
 */
package com.synevia.phnixhome.view.me;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synevia.phnixhome.R;

class MeDividerDecoration extends RecyclerView.ItemDecoration {
    final MeFragment fragment;

    MeDividerDecoration(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(c, recyclerView, state);
        Paint p = new Paint();
        p.setColor(ContextCompat.getColor(recyclerView.getContext(), R.color.text_50_alp));
        p.setStrokeWidth(1.4f);
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            float left = child.getX();
            // The first and last attached children get a divider from the row's own x. Rows
            // between them start the line at their item_me_text view's getX() value. Example: with
            // 4 attached children, only indices 1 and 2 use the text view's x.
            if (i != 0 && i != count - 1) {
                left = child.findViewById(R.id.item_me_text).getX();
            }
            c.drawLine(left, child.getBottom(), child.getRight(), child.getBottom(), p);
        }
    }
}
