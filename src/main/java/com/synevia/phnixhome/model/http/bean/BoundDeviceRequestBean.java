/*
 * Request body that binds a device to a user. It carries the device type, code and nickname, the
 * owning user id, and two location strings, county and address. Every field is a String with a
 * plain getter and setter. Nothing is checked, so any field left unset stays null.
 */
package com.synevia.phnixhome.model.http.bean;

public class BoundDeviceRequestBean {

    private String device_type;
    private String county;
    private String device_nick_name;
    private String device_code;
    private String user_id;
    private String address;

    public String getAddress() {
        return address;
    }

    public String getCounty() {
        return county;
    }

    public String getDevice_code() {
        return device_code;
    }

    public String getDevice_nick_name() {
        return device_nick_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public void setDevice_nick_name(String device_nick_name) {
        this.device_nick_name = device_nick_name;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
