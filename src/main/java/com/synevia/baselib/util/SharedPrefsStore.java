/*
 * Stores settings in a private preferences file named "SyneviaHome", opened from the application
 * context. Every read goes through readValue with a type code, and every write goes through an
 * editor that is applied asynchronously. If opening the file throws NullPointerException, prefs
 * stays null: writes then do nothing and reads return the fallback for their type.
 */
package com.synevia.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SharedPrefsStore implements PreferenceStore {

    private SharedPreferences prefs;

    public SharedPrefsStore(Context context) {
        try {
            prefs = context.getApplicationContext().getSharedPreferences("SyneviaHome", Context.MODE_PRIVATE);
        } catch (NullPointerException nullPointerException) {
            prefs = null;
        }
    }

    /**
     * Dispatches on the value's runtime class. A null key, a null value or an unlisted type such
     * as Double writes nothing, and the caller still applies the empty edit.
     */
    private void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (key == null) {
            return;
        }

        if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        }
    }

    /**
     * Type codes are 0 int, 1 long, 2 boolean, 3 float, 4 string and 5 string set. A missing key
     * yields -1, -1L, false, -1.0f, "" or null in that order, and an unknown code yields null.
     */
    private Object readValue(String key, int type) {
        boolean prefsNull = prefs == null;
        switch (type) {
            case 0:
                return prefsNull ? -1 : prefs.getInt(key, -1);
            case 1:
                return prefsNull ? -1L : prefs.getLong(key, -1);
            case 2:
                return !prefsNull && prefs.getBoolean(key, false);
            case 3:
                return prefsNull ? -1.0f : prefs.getFloat(key, -1);
            case 4:
                return prefsNull ? "" : prefs.getString(key, "");
            case 5:
                return prefsNull ? null : prefs.getStringSet(key, null);
            default:
                return null;

        }
    }

    /**
     * The cast is unchecked, so asking with the wrong code shows up as a ClassCastException at the
     * caller's assignment.
     */
    public <T> T getValue(String key, int type) {
        return (T) readValue(key, type);
    }

    @Override
    public List<String> getStringList(String key) {
        // Never returns null: a missing key or a null prefs gives an empty list.
        List<String> list = new ArrayList();
        Set<String> set = getValue(key, 5);
        if (set != null) {
            list.addAll(set);
        }
        return list;
    }

    @Override
    public void put(String key, Object value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            putValue(editor, key, value);
            editor.apply();
        }
    }

    @Override
    public void putStringList(String key, List<String> content) {
        putSortedStringList(key, content, new StringComparator(this));
    }

    public void putSortedStringList(String key, List<String> content, Comparator<String> comparator) {
        // The TreeSet drops entries the comparator treats as equal. With StringComparator, a null
        // element throws NullPointerException.
        Set<String> set = new TreeSet<>(comparator);
        set.addAll(content);
        if (prefs != null) {
            prefs.edit().putStringSet(key, set).apply();
        }
    }

    @Override
    public void remove(String key) {
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }

    @Override
    public String getString(String key) {
        return getValue(key, 4);
    }

    @Override
    public float getFloat(String key) {
        // Example: a missing key returns -1.0f, while a key written by put with an Integer makes
        // prefs.getFloat throw ClassCastException.
        return (float) getValue(key, 3);
    }

    @Override
    public boolean getBoolean(String key) {
        return (boolean) getValue(key, 2);
    }

}
