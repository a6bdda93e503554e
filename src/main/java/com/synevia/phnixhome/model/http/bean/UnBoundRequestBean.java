/*
 * Request body that names the device to unbind by its device code.
 */
package com.synevia.phnixhome.model.http.bean;

public class UnBoundRequestBean {

    private String device_code;

    public String getDevice_code() {
        return device_code;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }
}
