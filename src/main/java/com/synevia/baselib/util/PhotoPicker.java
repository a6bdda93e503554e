/*
 * Gallery pick delegated to PhotoHelper.startPick; the result reaches the fragment.
 */
package com.synevia.baselib.util;

import android.support.v4.app.Fragment;

public class PhotoPicker {

    public static void pickPhoto(Fragment fragment, int requestCode) {
        PhotoHelper.startPick(fragment, requestCode);
    }
}
