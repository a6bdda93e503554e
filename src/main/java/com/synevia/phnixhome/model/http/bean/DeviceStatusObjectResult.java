/*
 * Plain mutable pair of a protocol code and its text value; both fields have getters and setters
 * with no checks, so either may be null.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * One protocol code and its value as text, from device/getDataByCode.json.
 */
public class DeviceStatusObjectResult {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
