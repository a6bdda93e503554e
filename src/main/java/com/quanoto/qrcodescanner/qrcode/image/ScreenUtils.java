/*
 * Width in pixels from the context's resource display metrics, not density-scaled.
 */
package com.quanoto.qrcodescanner.qrcode.image;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
