/*
 * Query parameters for one device: its device code, a protocol code, and a start and end date. The
 * dates are plain Strings, so their format is whatever the caller supplies. Nothing here checks
 * the format or that the start comes before the end.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * 请求参数
 */
public class DeviceAnalysisRequestBean {

    private String device_code;
    private String end_date;
    private String protocol_code;
    private String start_date;

    public String getDevice_code() {
        return device_code;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getProtocol_code() {
        return protocol_code;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setProtocol_code(String protocol_code) {
        this.protocol_code = protocol_code;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }
}
