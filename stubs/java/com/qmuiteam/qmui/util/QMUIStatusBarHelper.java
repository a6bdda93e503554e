// Stand-in for QMUI's QMUIStatusBarHelper (the registry has only 2.x, on AndroidX): status bar
// icon colour and height.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

public class QMUIStatusBarHelper {

    /** Dark status bar text and icons, for a light bar (API 23 and up). */
    public static void setStatusBarLightMode(Activity activity) {
        setLightStatusBarFlag(activity, true);
    }

    /** White status bar text and icons, for a dark bar. */
    public static void setStatusBarDarkMode(Activity activity) {
        setLightStatusBarFlag(activity, false);
    }

    /**
     * This only sets the API 23 flag, unlike QMUI, which also handles some vendor systems and
     * returns whether it succeeded.
     */
    private static void setLightStatusBarFlag(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
    }

    public static int getStatusbarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
