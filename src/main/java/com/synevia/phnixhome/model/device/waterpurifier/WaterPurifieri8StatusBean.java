/*
 * Holds one water purifier status snapshot as plain fields with getters and setters, extending the
 * shared Giz status bean and adding no logic of its own. Each of four filters has a lifetime and
 * used-time pair, alongside TDS, water flow, work time, a status number and two on/off flags.
 */
package com.synevia.phnixhome.model.device.waterpurifier;

import com.synevia.phnixhome.model.device.GizDeviceStatusBaseBean;

/**
 * Field names keep the capitalised spelling of the keys WaterPurifierControl writes, such as
 * Switch, Wash and UsedTime_Filter1, so a key and its field share one spelling.
 */
public class WaterPurifieri8StatusBean extends GizDeviceStatusBaseBean {
    private int LifeTime_Filter1;
    private int LifeTime_Filter2;
    private int LifeTime_Filter3;
    private int LifeTime_Filter4;
    private int PureWaterTDS;
    /**
     * Kept as a raw int; this class gives its values no names.
     */
    private int Status;
    /**
     * Switch and Wash are booleans here, while WaterPurifierControl sends them to the device as 1
     * or 0.
     */
    private boolean Switch;
    /**
     * These are the values resetUsedTime sets to 0; part n pairs with UsedTime_Filtern, and only
     * parts 1 to 4 have a field here.
     */
    private int UsedTime_Filter1;
    private int UsedTime_Filter2;
    private int UsedTime_Filter3;
    private int UsedTime_Filter4;
    private boolean Wash;
    private int Waterflow;
    private int Worktime;

    public int getLifeTime_Filter1() {
        return LifeTime_Filter1;
    }

    public int getLifeTime_Filter2() {
        return LifeTime_Filter2;
    }

    public int getLifeTime_Filter3() {
        return LifeTime_Filter3;
    }

    public int getLifeTime_Filter4() {
        return LifeTime_Filter4;
    }

    public int getPureWaterTDS() {
        return PureWaterTDS;
    }

    public int getStatus() {
        return Status;
    }

    public int getUsedTime_Filter1() {
        return UsedTime_Filter1;
    }

    public int getUsedTime_Filter2() {
        return UsedTime_Filter2;
    }

    public int getUsedTime_Filter3() {
        return UsedTime_Filter3;
    }

    public int getUsedTime_Filter4() {
        return UsedTime_Filter4;
    }

    public int getWaterflow() {
        return Waterflow;
    }

    public int getWorktime() {
        return Worktime;
    }

    public boolean isSwitch() {
        return Switch;
    }

    public boolean isWash() {
        return Wash;
    }

    public void setLifeTime_Filter1(int lifeTime_Filter1) {
        LifeTime_Filter1 = lifeTime_Filter1;
    }

    public void setLifeTime_Filter2(int lifeTime_Filter2) {
        LifeTime_Filter2 = lifeTime_Filter2;
    }

    public void setLifeTime_Filter3(int lifeTime_Filter3) {
        LifeTime_Filter3 = lifeTime_Filter3;
    }

    public void setLifeTime_Filter4(int lifeTime_Filter4) {
        LifeTime_Filter4 = lifeTime_Filter4;
    }

    public void setPureWaterTDS(int pureWaterTDS) {
        PureWaterTDS = pureWaterTDS;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setSwitch(boolean aSwitch) {
        Switch = aSwitch;
    }

    public void setUsedTime_Filter1(int usedTime_Filter1) {
        UsedTime_Filter1 = usedTime_Filter1;
    }

    public void setUsedTime_Filter2(int usedTime_Filter2) {
        UsedTime_Filter2 = usedTime_Filter2;
    }

    public void setUsedTime_Filter3(int usedTime_Filter3) {
        UsedTime_Filter3 = usedTime_Filter3;
    }

    public void setUsedTime_Filter4(int usedTime_Filter4) {
        UsedTime_Filter4 = usedTime_Filter4;
    }

    public void setWash(boolean wash) {
        Wash = wash;
    }

    public void setWaterflow(int waterflow) {
        Waterflow = waterflow;
    }

    public void setWorktime(int worktime) {
        Worktime = worktime;
    }
}
