/*
 * Comparator that orders strings by String.compareTo, which compares UTF-16 code units, so "B"
 * sorts before "a".
 */
package com.synevia.baselib.util;

import java.util.Comparator;

public class StringComparator implements Comparator {

    final SharedPrefsStore store;

    public StringComparator(SharedPrefsStore prefs) {
        super();
        this.store = prefs;
    }

    public int compareStrings(String a, String b) {
        return a.compareTo(b);
    }

    /**
     * Arguments that are not Strings throw ClassCastException.
     */
    @Override
    public int compare(Object a, Object b) {
        return this.compareStrings((String) a, (String) b);
    }

}
