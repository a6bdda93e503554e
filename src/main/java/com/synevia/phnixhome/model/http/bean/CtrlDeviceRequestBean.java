/*
 * Request body for device control, made up of a list of entries. Each entry names a device code, a
 * protocol code and the value to send, so one request can carry several settings, even for
 * different devices.
 */
package com.synevia.phnixhome.model.http.bean;

import java.util.ArrayList;
import java.util.List;

public class CtrlDeviceRequestBean {

    /**
     * Starts as an empty list, so callers can add entries through getParam without a null check.
     * setParam replaces the list outright, including with null.
     */
    private List<ParamBean> param = new ArrayList<>();

    public List<ParamBean> getParam() {
        return param;
    }

    public void setParam(List<ParamBean> param) {
        this.param = param;
    }

    public static class ParamBean {

        private String device_code;
        private String protocol_code;
        private String value;

        public String getDevice_code() {
            return device_code;
        }

        public String getProtocol_code() {
            return protocol_code;
        }

        public String getValue() {
            return value;
        }

        public void setDevice_code(String device_code) {
            this.device_code = device_code;
        }

        public void setProtocol_code(String protocol_code) {
            this.protocol_code = protocol_code;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
