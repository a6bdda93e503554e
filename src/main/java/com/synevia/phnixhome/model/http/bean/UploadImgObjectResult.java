/*
 * Read-only bean with one field, the URL of the uploaded image.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * object_result of user/uploadImg.json: the uploaded avatar's URL.
 */
public class UploadImgObjectResult {
    private String url;

    public String getUrl() {
        return url;
    }

}
