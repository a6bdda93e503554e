// Stand-in for AndroidPicker's DateUtils (cn.qqtheme.framework, not served by the registry): the
// zero-padding and month-length helpers the app's date wheels call.
package cn.qqtheme.framework.util;

import java.util.Calendar;

public class DateUtils {

    /** "05" gives 5: a leading zero is dropped before parsing. */
    public static int trimZero(String text) {
        if (text.startsWith("0") && text.length() > 1) {
            text = text.substring(1);
        }
        return Integer.parseInt(text);
    }

    /** 5 gives "05"; values of 10 and up are returned as they are. */
    public static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /** Days in the month, for a month counted from 1. */
    public static int calculateDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
