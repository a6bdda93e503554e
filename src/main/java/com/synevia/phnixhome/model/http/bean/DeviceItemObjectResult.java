/*
 * One device entry read from a result, holding its code, name, nickname, type and online state.
 * All five are Strings with plain accessors.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * 设备的每一项
 */
public class DeviceItemObjectResult {

    private String device_code;
    private String device_name;
    private String device_nick_name;
    private String device_type;
    /**
     * The online state is held as text rather than a boolean, so it keeps whatever value the reply
     * carried.
     */
    private String is_online;

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getDevice_code() {
        return device_code;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_nick_name() {
        return device_nick_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_nick_name(String device_nick_name) {
        this.device_nick_name = device_nick_name;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }
}
