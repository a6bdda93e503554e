/*
 * Key-value settings interface. SharedPrefsStore implements it and returns fallback values instead
 * of failing when a key is missing.
 */
package com.synevia.baselib.util;

import java.util.List;

public interface PreferenceStore {

    List<String> getStringList(String key);

    <T> void put(final String key, final T value);

    void putStringList(String key, List<String> content);

    public void remove(String key);

    String getString(String key);

    float getFloat(String key);

    boolean getBoolean(String key);

}
