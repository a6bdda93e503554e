// Stand-in for QMUI's QMUIViewHelper (the registry has only 2.x, on AndroidX): insets and
// backgrounds that keep a view's padding.
package com.qmuiteam.qmui.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.Window;

public class QMUIViewHelper {

    public static void requestApplyInsets(Window window) {
        ViewCompat.requestApplyInsets(window.getDecorView());
    }

    public static void setBackgroundColorKeepPadding(View view, int color) {
        setBackgroundKeepingPadding(view, new ColorDrawable(color));
    }

    /** A drawable with its own padding would otherwise replace the view's padding. */
    public static void setBackgroundKeepingPadding(View view, Drawable drawable) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(left, top, right, bottom);
    }
}
