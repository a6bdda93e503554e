/*
 * Dialog button listener that copies its fixed text to the system clipboard as a plain-text clip
 * labelled "smarthome", then shows a short toast.
 */
package com.synevia.baselib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.synevia.baselib.BaseLibStringIds;

final class CopyToClipboardListener implements DialogInterface.OnClickListener {

    final Context context;
    final String text;


    CopyToClipboardListener(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ClipboardManager cm = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("smarthome", this.text);
        cm.setPrimaryClip(cd);
        Toast.makeText(this.context, BaseLibStringIds.baselib_copied_clipboard, Toast.LENGTH_SHORT).show();
    }

}
