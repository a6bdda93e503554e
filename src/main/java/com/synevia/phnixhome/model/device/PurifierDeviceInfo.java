/*
 * Extends DeviceInfo with a purifier's live readings: power and mode, two on/off timers, the
 * device clock, inlet and outlet temperatures, flow, level, pressure, filter figures, TDS values,
 * leak state, error and warning codes and a stage. A new instance starts selected with sort index
 * 1, and ratio starts at -1. Parceling appends these fields after the DeviceInfo ones in an order
 * that differs from their declaration, so writeToParcel and the parcel constructor must be kept in
 * step by hand.
 */
package com.synevia.phnixhome.model.device;

import android.os.Parcel;
import android.os.Parcelable;

public class PurifierDeviceInfo extends DeviceInfo implements Parcelable {

    /**
     * -1 marks a ratio that was never set; there is no setter, so only the parcel constructor
     * changes it.
     */
    private float ratio = -1;
    private boolean power;
    private int mode;
    /**
     * timer1On/timer1Off hold timer 1's start/end and timer2On/timer2Off timer 2's, in minutes of
     * the day (see TimerPresenter); hour, minute and second are the device clock's time.
     */
    private int timer1On, timer1Off, timer2On, timer2Off, hour, minute;
    private int second;
    /**
     * The device clock's date, kept apart from the timers.
     */
    private int clockYear, clockMonth, clockDay, clockWeek;
    private float tempIn;
    private float tempOut;
    private float flow;
    private boolean alarm;

    private float level;
    /**
     * cleanCount has no setter, so it stays 0 on new instances and changes only through a parcel.
     */
    private int cleanCount;

    private float pressure;
    private float filterTotal;
    private float filterUsed;
    private int filterCount;
    private int filterAlert;
    private int leakState;
    private int tdsIn, tdsOut;
    private int errorCode, warnCode;
    private int stage;

    public PurifierDeviceInfo() {
        super();
        // Because isOnline returns the selected flag, a new purifier reads as online until the
        // flag is changed; DeviceStatusMapper then overwrites both defaults from its source entry.
        setSelected(true);
        setSortIndex(1);
    }

    public void setTempIn(float tempIn) {
        this.tempIn = tempIn;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public void setPower(boolean power) {
        this.power = power;
    }

    public void setFilterTotal(float filterTotal) {
        this.filterTotal = filterTotal;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public void setFilterUsed(float filterUsed) {
        this.filterUsed = filterUsed;
    }

    public void setTimer1On(int timer1On) {
        this.timer1On = timer1On;
    }

    public void setTempOut(float tempOut) {
        this.tempOut = tempOut;
    }

    public void setTimer1Off(int timer1Off) {
        this.timer1Off = timer1Off;
    }

    public void setFlow(float flow) {
        this.flow = flow;
    }

    public void setTimer2On(int timer2On) {
        this.timer2On = timer2On;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public void setTimer2Off(int timer2Off) {
        this.timer2Off = timer2Off;
    }

    public void setClockYear(int clockYear) {
        this.clockYear = clockYear;
    }

    public void setClockMonth(int clockMonth) {
        this.clockMonth = clockMonth;
    }

    public void setClockDay(int clockDay) {
        this.clockDay = clockDay;
    }

    public void setClockWeek(int clockWeek) {
        this.clockWeek = clockWeek;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * The app server's is_online, held as the selected flag.
     */
    public boolean isOnline() {
        return isSelected();
    }

    public boolean isPower() {
        return power;
    }

    public int getMode() {
        return mode;
    }
    public void setFilterCount(int filterCount) { this.filterCount = filterCount; }

    public int getTimer1On() {
        return timer1On;
    }

    public void setFilterAlert(int filterAlert) {
        this.filterAlert = filterAlert;
    }

    public int getTimer1Off() {
        return timer1Off;
    }

    public void setLeakState(int leakState) {
        this.leakState = leakState;
    }

    public int getTimer2On() {
        return timer2On;
    }

    public void setTdsOut(int tdsOut) {
        this.tdsOut = tdsOut;
    }

    public int getTimer2Off() {
        return timer2Off;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public float getTempIn() {
        return tempIn;
    }

    public void setWarnCode(int warnCode) {
        this.warnCode = warnCode;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setTdsIn(int tdsIn) {
        this.tdsIn = tdsIn;
    }

    public float getFilterUsed() {
        return filterUsed;
    }

    public void setStage(int stage) { this.stage = stage; }

    public float getTempOut() {
        return tempOut;
    }

    public float getFlow() {
        return flow;
    }

    public int getStage() {
        return stage;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Descibe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the
     * Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, because the parcel constructor's super(in) reads them before any
        // purifier field.
        super.writeToParcel(dest, flags);
        // Booleans are written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (power ? 1 : 0));
        dest.writeInt(mode);
        dest.writeInt(timer1On);
        dest.writeInt(timer1Off);
        dest.writeInt(timer2On);
        dest.writeInt(timer2Off);
        // hour and minute sit next to the timers in the stream, while second travels near the end.
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeFloat(tempIn);
        dest.writeFloat(tempOut);
        dest.writeFloat(flow);
        dest.writeByte((byte) (alarm ? 1 : 0));
        dest.writeFloat(level);
        dest.writeInt(cleanCount);
        dest.writeFloat(filterTotal);
        dest.writeFloat(filterUsed);
        dest.writeInt(filterCount);
        dest.writeInt(filterAlert);
        dest.writeInt(leakState);
        dest.writeInt(tdsIn);
        dest.writeInt(tdsOut);
        dest.writeInt(errorCode);
        dest.writeInt(warnCode);
        dest.writeFloat(pressure);
        dest.writeInt(stage);
        // ratio, second and the clock date come last, after stage, not in declaration order; the
        // parcel constructor reads them at the same place.
        dest.writeFloat(ratio);
        dest.writeInt(second);
        dest.writeInt(clockYear);
        dest.writeInt(clockMonth);
        dest.writeInt(clockDay);
        // clockWeek is the last value written, so a new field must be appended after it and read
        // at the matching point in the parcel constructor.
        dest.writeInt(clockWeek);
    }


    /**
     * Android looks up CREATOR on the runtime class, so a parceled purifier is rebuilt through
     * SubDeviceCreator rather than DeviceInfoCreator.
     */
    public static final Parcelable.Creator<PurifierDeviceInfo> CREATOR = new SubDeviceCreator();


    /**
     * Reads the base fields through super(in), then each purifier field in exactly writeToParcel's
     * order; a field read out of place misreads everything after it.
     */
    protected PurifierDeviceInfo(Parcel in) {
        super(in);
        power = in.readByte() != 0;
        mode = in.readInt();
        timer1On = in.readInt();
        timer1Off = in.readInt();
        timer2On = in.readInt();
        timer2Off = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        tempIn = in.readFloat();
        tempOut = in.readFloat();
        flow = in.readFloat();
        alarm = in.readByte() != 0;
        level = in.readFloat();
        cleanCount = in.readInt();
        filterTotal = in.readFloat();
        filterUsed = in.readFloat();
        filterCount = in.readInt();
        filterAlert = in.readInt();
        leakState = in.readInt();
        tdsIn = in.readInt();
        tdsOut = in.readInt();
        errorCode = in.readInt();
        warnCode = in.readInt();
        pressure = in.readFloat();
        stage = in.readInt();
        // Restores whatever ratio was written, which is -1 if it was never set on the sender's
        // side.
        ratio = in.readFloat();
        second = in.readInt();
        clockYear = in.readInt();
        clockMonth = in.readInt();
        clockDay = in.readInt();
        // clockWeek is the final read, matching the last write in writeToParcel.
        clockWeek = in.readInt();
    }
}
