/*
 * Each lookup uses Resources.getIdentifier against the context's own package name.
 */
package com.synevia.baselib.util;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package; 0 when no such resource exists.
 */
public class ResourceUtils {

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Same as getDrawableId: only drawables are searched, so a name that exists only as a string
     * resource returns 0.
     */
    public static int getIdentifier(Context context, String name) {
        return getDrawableId(context, name);
    }
}
