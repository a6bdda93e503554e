// Stand-in for QMUI's QMUIAlphaImageButton (the registry has only 2.x, on AndroidX): an ImageButton that fades
// while pressed or disabled.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/**
 * This button has no setChangeAlphaWhenPress or setChangeAlphaWhenDisable, unlike QMUI's, so both
 * fades are always on here.
 */
public class QMUIAlphaImageButton extends AppCompatImageButton {
    private QMUIAlphaViewHelper alphaViewHelper;

    public QMUIAlphaImageButton(Context context) {
        super(context);
    }

    public QMUIAlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Created on first use: the super constructor may already change the pressed or enabled state.
    private QMUIAlphaViewHelper getAlphaViewHelper() {
        if (alphaViewHelper == null) {
            alphaViewHelper = new QMUIAlphaViewHelper(this);
        }
        return alphaViewHelper;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        getAlphaViewHelper().onPressedChanged(this, pressed);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getAlphaViewHelper().onEnabledChanged(this, enabled);
    }
}
