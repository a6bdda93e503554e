/*
 * Day and value from the server are read-only, except that setValue lets callers replace the value
 * text after parsing.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * One day of device/analysis.json: date as yyyy-MM-dd and the value as text.
 */
public class DeviceAnalysisItemObjectResult {
    private String date;
    private String value;

    public String getDate() {
        return date;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
