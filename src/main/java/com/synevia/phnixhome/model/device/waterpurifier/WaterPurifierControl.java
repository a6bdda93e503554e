/*
 * Sends control writes to a water purifier through the polling base class, sending booleans as 1
 * or 0 and building reset keys from a filter number.
 */
package com.synevia.phnixhome.model.device.waterpurifier;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.synevia.phnixhome.model.device.DeviceStatusPoller;

public class WaterPurifierControl extends DeviceStatusPoller<WaterPurifieri8StatusBean> {
    public WaterPurifierControl(GizWifiDevice device) {
        super(device);
    }

    public void setSwitch(boolean on) {
        writeData("Switch", on ? 1 : 0);
    }

    public void setWash(boolean wash) {
        writeData("Wash", wash ? 1 : 0);
    }

    public void resetUsedTime(int part) {
        // For example, part 2 writes 0 to the key UsedTime_Filter2.
        writeData("UsedTime_Filter" + part, 0);
    }
}
