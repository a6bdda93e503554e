/*
 * Draws a one-pixel gray line, with the color taken from the fragment's resources, across the top
 * of each visible list child, over the items, as a divider.
 */
package com.synevia.phnixhome.view.device.waterpurifier;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synevia.phnixhome.R;

class WaterPurifierDividerDecoration extends RecyclerView.ItemDecoration {

    final WaterPurifieri8Fragment fragment;

    WaterPurifierDividerDecoration(WaterPurifieri8Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(fragment.getContext(),R.color.qmui_config_color_gray_7));
        paint.setStrokeWidth(1);

        int n = parent.getChildCount();
        for (int i = 0; i < n; i++) {
            View view = parent.getChildAt(i);
            // The line starts at the child's x and y and ends at an x equal to the child's width,
            // at the same y. Only attached children are walked, so rows off screen get no line.
            c.drawLine(view.getX(), view.getY(), view.getWidth(), view.getY(), paint);
        }
    }
}
