/*
 * Copies a list of code/value status pairs onto a PurifierDeviceInfo, turning each string value
 * into the boolean, integer or float that the matching setter takes. Each entry is logged, a blank
 * value is replaced by "0", and the code then picks one setter; codes not listed are skipped.
 * Entries are applied in list order, so a code repeated later in the list overwrites the earlier
 * one.
 */
package com.synevia.phnixhome.model.device.status;

import android.text.TextUtils;

import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.model.device.PurifierDeviceInfo;
import com.synevia.phnixhome.model.http.bean.DeviceStatusObjectResult;

import java.util.List;

public class DeviceStatusApplier {
    private static final String TAG = "a";
    
    /**
     * Stops at the first value that is not a number where one is parsed, because Integer.valueOf
     * and Float.valueOf throw NumberFormatException; entries before it stay applied. Integer codes
     * also reject decimals, so "1.5" under Mode throws.
     */
    public static void applyStatus(List<DeviceStatusObjectResult> statuses, PurifierDeviceInfo deviceInfo) {
        for (DeviceStatusObjectResult status : statuses) {
            // Logged before the blank check, so the log shows the value exactly as received.
            Logger.log(TAG, status.getCode() + ":" + status.getValue());
            if (TextUtils.isEmpty(status.getValue())) {
                // Writes into the caller's status object, so the list itself reads "0" afterwards;
                // a blank Power or R08 therefore becomes false and a blank number becomes 0.
                status.setValue("0");
            }
            switch (status.getCode()) {
                case "Power":
                    // Only the exact string "1" counts as true; "true" or "2" set false.
                    deviceInfo.setPower(status.getValue().equals("1"));
                    break;
                case "Mode":
                    deviceInfo.setMode(Integer.valueOf(status.getValue()));
                    break;
                case "O10":
                    deviceInfo.setStage(Integer.valueOf(status.getValue()));
                    break;
                case "T20":
                    // Scales by 20 before storing, e.g. "3" becomes 60.0 and "0.5" becomes 10.0.
                    deviceInfo.setLevel(Float.valueOf(status.getValue()) * 20f);
                    break;
                case "T21":
                    deviceInfo.setFilterTotal(Float.valueOf(status.getValue()));
                    break;
                case "T02":
                    deviceInfo.setFilterUsed(Float.valueOf(status.getValue()));
                    break;
                case "R01":
                    deviceInfo.setTempIn(Float.valueOf(status.getValue()));
                    break;
                case "R04":
                    deviceInfo.setTempOut(Float.valueOf(status.getValue()));
                    break;
                case "O11":
                    deviceInfo.setPressure(Float.valueOf(status.getValue()));
                    break;
                case "R05":
                    deviceInfo.setFlow(Float.valueOf(status.getValue()));
                    break;
                case "Timer1-on":
                    deviceInfo.setTimer1On(Integer.valueOf(status.getValue()));
                    break;
                case "Timer1-off":
                    deviceInfo.setTimer1Off(Integer.valueOf(status.getValue()));
                    break;
                case "Timer2-on":
                    deviceInfo.setTimer2On(Integer.valueOf(status.getValue()));
                    break;
                case "Timer2-off":
                    deviceInfo.setTimer2Off(Integer.valueOf(status.getValue()));
                    break;
                case "R08":
                    deviceInfo.setAlarm(status.getValue().equals("1"));
                    break;
                case "Year":
                    deviceInfo.setClockYear(Integer.valueOf(status.getValue()));
                    break;
                case "Month":
                    deviceInfo.setClockMonth(Integer.valueOf(status.getValue()));
                    break;
                case "Day":
                    deviceInfo.setClockDay(Integer.valueOf(status.getValue()));
                    break;
                case "Week":
                    deviceInfo.setClockWeek(Integer.valueOf(status.getValue()));
                    break;
                case "Hour":
                    deviceInfo.setHour(Integer.valueOf(status.getValue()));
                    break;
                case "Minute":
                    deviceInfo.setMinute(Integer.valueOf(status.getValue()));
                    break;
                case "Second":
                    deviceInfo.setSecond(Integer.valueOf(status.getValue()));
                    break;
            }
        }
    }
}
