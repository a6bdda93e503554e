/*
 * Opens a url outside the app, falling back to a dialog when no activity can be started.
 */
package com.synevia.baselib.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.synevia.baselib.R;

public class WebUtils {

    /**
     * Opens the url in a browser picked from a chooser. If none can be started, a dialog offers to
     * copy the url to the clipboard.
     */
    public static void showWebView(Context context, String url) {
        // Uri.parse throws NullPointerException on a null url, before the try block.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.baselib_select_browser)));
        } catch (ActivityNotFoundException e) {
            // The dialog needs a context that can show windows, such as an Activity; cancel passes
            // no listener, so it only dismisses.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.baselib_warning)
                    .setMessage(R.string.baselib_tips_browser_open_failed)
                    .setPositiveButton(R.string.baselib_copy, new CopyToClipboardListener(context, url))
                    .setNegativeButton(R.string.baselib_cancle, null)
                    .show();
        }
    }
}
