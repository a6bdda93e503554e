/*
 * Holds errcode and errmsg, but only errmsg has a getter.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * WeChat error reply.
 */
public class WXErrorResult {
    private int errcode;
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }

}
