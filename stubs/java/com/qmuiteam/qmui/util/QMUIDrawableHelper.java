// Stand-in for QMUI's QMUIDrawableHelper (the registry has only 2.x, on AndroidX): drawable tint.
package com.qmuiteam.qmui.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public class QMUIDrawableHelper {

    public static void setDrawableTintColor(Drawable drawable, int color) {
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }
}
