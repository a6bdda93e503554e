/*
 * Holds one device entry: name, device id and type, which carry @Expose, plus a remark, a selected
 * flag and a sort index. Equality and hashing go by device id alone, so lists and sets treat
 * entries with the same id as one device. As a Parcelable, the parcel constructor reads the six
 * fields in exactly the order writeToParcel writes them, and a subclass appends its own fields
 * after these.
 */
package com.synevia.phnixhome.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.Objects;

public class DeviceInfo implements Parcelable {
    @Expose
    private String name;
    @Expose
    private String deviceId;
    @Expose
    private int type;
    private String remark;

    private boolean selected;
    private int sortIndex;

    public DeviceInfo() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one side alone misreads
     * every later field, including those a subclass reads.
     */
    protected DeviceInfo(Parcel in) {
        name = in.readString();
        deviceId = in.readString();
        type = in.readInt();
        remark = in.readString();
        // A boolean travels as one byte, and any nonzero value reads as true.
        selected = in.readByte() != 0;
        sortIndex = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getType() {
        return type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a DeviceInfo never equals a
        // PurifierDeviceInfo with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        DeviceInfo that = (DeviceInfo) o;

        // Equality depends only on deviceId; two entries without one are equal.
        return Objects.equals(deviceId, that.getDeviceId());

    }

    @Override
    public int hashCode() {
        // Consistent with equals: hashed on deviceId only, and a null id hashes to 0.
        return Objects.hashCode(deviceId);
    }

    public int getSortIndex() {
        return sortIndex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(deviceId);
        dest.writeInt(type);
        dest.writeString(remark);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(sortIndex);
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new DeviceInfoCreator();
}
