/*
 * Lazily builds one shared SharedPrefsStore. Because getInstance is synchronized, only the first
 * caller's context is used and later contexts are ignored.
 */
package com.synevia.baselib.util;

import android.content.Context;

public class PreferenceStoreProvider {

   private volatile static PreferenceStore instance = null;

   public synchronized static PreferenceStore getInstance(Context context) {
        if(instance == null) {
            synchronized (SharedPrefsStore.class) {
                instance = new SharedPrefsStore(context);
            }
        }
        return instance;
    }

}
