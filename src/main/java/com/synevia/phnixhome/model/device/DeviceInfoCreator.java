/*
 * Rebuilds DeviceInfo objects and arrays for Android's Parcelable machinery by delegating to the
 * DeviceInfo parcel constructor. Every entry comes back as a plain DeviceInfo, never as a
 * subclass.
 */
package com.synevia.phnixhome.model.device;

import android.os.Parcel;
import android.os.Parcelable;

final class DeviceInfoCreator implements Parcelable.Creator<DeviceInfo> {

    public DeviceInfo createFromParcel(Parcel in) {
        return newDeviceInfo(in);
    }

    public DeviceInfo newDeviceInfo(Parcel in) {
        return new DeviceInfo(in);
    }

    public DeviceInfo[] newArray(int size) {
        return newDeviceInfoArray(size);
    }

    public DeviceInfo[] newDeviceInfoArray(int size) {
        return new DeviceInfo[size];
    }

}
