/*
 * Asks for the status of one device, given its code and the list of protocol codes whose values
 * are wanted. The list is stored exactly as passed in and has no default, so it is null until set.
 */
package com.synevia.phnixhome.model.http.bean;

import java.util.List;

public class GetDeviceStatusRequestBean {

    private String device_code;
    private List<String> protocal_codes;

    public String getDevice_code() {
        return device_code;
    }

    public List<String> getProtocal_codes() {
        return protocal_codes;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public void setProtocal_codes(List<String> protocal_codes) {
        this.protocal_codes = protocal_codes;
    }
}
