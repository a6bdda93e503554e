/*
 * Reads a whole file from the app's assets and decodes it as UTF-8 text. On any IOException it
 * prints the stack trace, logs an error under the logTag field and returns null instead of
 * throwing.
 */
package com.synevia.baselib.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetFileReader {
    private final static String logTag = "a";

    public static String readAssetFile(Context context, String fileName){
        String result = null;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            // The buffer is sized from available() and then filled by a single read call.
            int size = inputStream.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            // Convert the buffer into a string.
            result = new String(buffer, "utf8");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error(logTag,"readfile error");
            return result;
        }
        return result;
    }
}
