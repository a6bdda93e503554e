/*
 * Static format checks; each uses String.matches, so the whole string must fit, and null gives
 * false.
 */
package com.synevia.baselib.util;

public class AccountValidator {

    public static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * Mainland China mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobileNumber(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /**
     * Water heater code: "WF" followed by 10 letters or digits, e.g. WF1234567890.
     */
    public static boolean isValidDeviceCode(String s) {
        return s != null && s.matches("WF[0-9A-Za-z]{10}");
    }

    /**
     * A non-empty string of digits only.
     */
    public static boolean isValid(String s) {
        return s != null && s.matches("\\d+");
    }
}
