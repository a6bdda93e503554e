package com.synevia.baselib.util;

import java.util.List;

/**
 * Key-value settings store. put accepts any value type, and the implementation chooses how to
 * store it.
 */
public interface PreferenceStore {

    List<String> getStringList(String key);

    <T> void put(final String paramString, final T paramT);

    void putStringList(String key, List<String> content);

    public void remove2(String key);

    String getString(String paramString);

    float getFloat(String key);

    boolean getBoolean(String key);

}
