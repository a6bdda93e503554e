/*
 * Pairs a device code with a device nickname for an update request. Both are plain Strings that
 * stay null until they are set.
 */
package com.synevia.phnixhome.model.http.bean;

public class UpdateDeviceRequestBean {

    private String device_code;
    private String device_nick_name;

    public String getDevice_code() {
        return device_code;
    }

    public String getDevice_nick_name() {
        return device_nick_name;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public void setDevice_nick_name(String device_nick_name) {
        this.device_nick_name = device_nick_name;
    }
}
