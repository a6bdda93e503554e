/*
 * Read-only bean holding one banner's image path, filled only by deserialisation.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * One banner of other/advertising.json: the image path.
 */
public class AdvertisingResult {
    private String path;

    public String getPath() {
        return path;
    }

}
