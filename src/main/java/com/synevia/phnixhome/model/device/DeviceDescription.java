/*
 * Parcelable holder of one addable device type: type and resName come from the JSON, while name
 * and iconResId are set afterwards through the setters, and the parcel code carries all four
 * between screens.
 */
package com.synevia.phnixhome.model.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device type that can be added, read from assets/DeviceDescription.json (type, resName). The
 * name and icon are filled in from the resources named after resName.
 */
public class DeviceDescription implements Parcelable {
    private int type;
    private String resName;
    private String name;
    private int iconResId;

    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, string, string, int);
     * reordering either side shifts every later value.
     */
    protected DeviceDescription(Parcel in) {
        type = in.readInt();
        resName = in.readString();
        name = in.readString();
        iconResId = in.readInt();
    }

    public int getType() {
        return type;
    }

    public String getResName() {
        return resName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(resName);
        dest.writeString(name);
        dest.writeInt(iconResId);
    }

    /**
     * Android rebuilds a DeviceDescription from a parcel through this field, which must be public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<DeviceDescription> CREATOR = new Parcelable.Creator<DeviceDescription>() {
        public DeviceDescription createFromParcel(Parcel in) {
            return new DeviceDescription(in);
        }

        public DeviceDescription[] newArray(int size) {
            return new DeviceDescription[size];
        }
    };
}
