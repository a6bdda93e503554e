// Stand-in for QMUI's QMUIWindowInsetLayout (the registry has only 2.x, on AndroidX): a FrameLayout
// that hands the window insets to every child, so each child that fits system windows pads itself.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class QMUIWindowInsetLayout extends FrameLayout {

    public QMUIWindowInsetLayout(Context context) {
        super(context);
    }

    // A plain ViewGroup stops at the first child that consumes the insets; here siblings get them too.
    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).dispatchApplyWindowInsets(insets);
        }
        return insets;
    }
}
