/*
 * Thin aliases: info maps to Log.i, debug, log and d to Log.d, and e and error to Log.e.
 */
package com.synevia.baselib.util;

import android.util.Log;

/**
 * Static logging over android.util.Log.
 */
public class Logger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void error(String tag, Throwable throwable) {
        // Uses the throwable's message as the log text; a null throwable throws
        // NullPointerException here.
        Log.e(tag, throwable.getMessage(), throwable);
    }
}
