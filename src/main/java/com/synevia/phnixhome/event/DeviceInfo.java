package com.synevia.phnixhome.event;

/**
 * A WeChat sign-in event. kind 2: authorized, with name = access token, address = openid and
 * model = third id; kind 3: failed, with text = error message and code = error code; kind 1: the
 * third-party registration finished.
 */
public class DeviceInfo {
    private final int kind;
    private String name;
    private String address;
    private String model;
    private String text;
    private int code;

    public DeviceInfo(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
