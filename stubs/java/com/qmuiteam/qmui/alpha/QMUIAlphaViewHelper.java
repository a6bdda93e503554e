// Stand-in for QMUI's QMUIAlphaViewHelper (the registry has only 2.x, on AndroidX): fades a view
// while it is pressed or disabled.
package com.qmuiteam.qmui.alpha;

import android.view.View;

public class QMUIAlphaViewHelper {
    private static final float NORMAL_ALPHA = 1f;
    /**
     * Both alphas are fixed at 0.5 here, unlike QMUI, which reads them from its theme attributes.
     */
    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.5f;

    private final View target;
    private boolean changeAlphaWhenPress = true;
    private boolean changeAlphaWhenDisable = true;

    public QMUIAlphaViewHelper(View target) {
        this.target = target;
    }

    public void onPressedChanged(View current, boolean pressed) {
        if (!target.isEnabled()) {
            return;
        }
        current.setAlpha(changeAlphaWhenPress && pressed ? PRESSED_ALPHA : NORMAL_ALPHA);
    }

    public void onEnabledChanged(View current, boolean enabled) {
        current.setAlpha(changeAlphaWhenDisable && !enabled ? DISABLED_ALPHA : NORMAL_ALPHA);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        this.changeAlphaWhenPress = changeAlphaWhenPress;
        onPressedChanged(target, target.isPressed());
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        this.changeAlphaWhenDisable = changeAlphaWhenDisable;
        onEnabledChanged(target, target.isEnabled());
    }
}
