/*
 * Reads Locale.getDefault() on every call, so a changed default shows up on the next use.
 */
package com.synevia.baselib.util;

import java.util.Locale;

public class LanguageHelper {

    /**
     * The default locale's language tag, e.g. "zh-CN"; sent as the Accept-Language header.
     */
    public static String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
