/*
 * Parcel creator for PurifierDeviceInfo; it hands the whole parcel to that class's Parcel
 * constructor, which reads the fields in their written order.
 */
package com.synevia.phnixhome.model.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds a PurifierDeviceInfo from its parcel form, base fields included.
 */
final class SubDeviceCreator implements Parcelable.Creator<PurifierDeviceInfo> {

    public PurifierDeviceInfo createFromParcel(Parcel in) {
        return new PurifierDeviceInfo(in);
    }

    public PurifierDeviceInfo[] newArray(int size) {
        return new PurifierDeviceInfo[size];
    }
}
