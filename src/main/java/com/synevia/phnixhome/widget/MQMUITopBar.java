/*
 * QMUITopBar subclass that lets callers set a plain background colour and reuses the divider
 * switch as a background swap. Enabling it puts the synevia_red_gredient_bg drawable behind the
 * bar; the drawable is loaded once and reused. Disabling it does nothing. Both the colour and the
 * drawable are applied with the bar's existing padding kept.
 */
package com.synevia.phnixhome.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.synevia.phnixhome.R;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class MQMUITopBar extends QMUITopBar {
    private Drawable backgroundDrawable;

    public MQMUITopBar(Context context) {
        super(context);
    }

    public MQMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MQMUITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTopBarBackgroundColor(@ColorInt int color) {
        QMUIViewHelper.setBackgroundColorKeepPadding(this, color);
    }

    /**
     * super is not called, so the base bar's own divider background is never applied through this
     * method.
     */
    @Override
    public void setBackgroundDividerEnabled(boolean backgroundDividerEnabled) {
        // Passing false leaves whatever background is already in place.
        if (backgroundDividerEnabled) {
            if (backgroundDrawable == null) {
                backgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.synevia_red_gredient_bg);
            }
            QMUIViewHelper.setBackgroundKeepingPadding(this, backgroundDrawable);
        }
    }
}
