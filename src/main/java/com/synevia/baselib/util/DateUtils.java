/*
 * Counts fixed 86,400,000 ms days between epoch times, so a 23-hour daylight-saving day gives 0.
 */
package com.synevia.baselib.util;

import java.util.Date;

public class DateUtils {

    /**
     * Whole days from a to b, truncated toward zero. A 36-hour gap gives 1, and b before a gives a
     * negative count.
     */
    public static int daysBetween(Date a, Date b) {
        long diff = b.getTime() - a.getTime();
        return (int) (diff / 1000 / 60 / 60 / 24);
    }
}
