// Stand-in for QMUI's QMUIRoundButtonDrawable (the registry has only 2.x, on AndroidX): a filled
// shape whose corners are half its height, so a button gets fully rounded ends.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

public class QMUIRoundButtonDrawable extends GradientDrawable {

    /** The fill colour for each state of the button (pressed, disabled, ...). */
    public void setBgData(ColorStateList colors) {
        setColor(colors);
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        setCornerRadius(Math.min(r.width(), r.height()) / 2f);
    }
}
