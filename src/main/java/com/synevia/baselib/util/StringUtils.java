/*
 * Strips every whitespace character from a string, so " a b\n" becomes "ab". Null or empty input
 * returns null.
 */
package com.synevia.baselib.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static String removeWhitespace(final String input) {
        if (!TextUtils.isEmpty(input)) {
            Pattern pattern = Pattern.compile("\\s*|\t|\n|\r");
            Matcher matcher = pattern.matcher(input);
            return matcher.replaceAll("");
        }
        return null;
    }
}
