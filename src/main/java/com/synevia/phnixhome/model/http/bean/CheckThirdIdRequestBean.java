/*
 * Holds a third-party id and a type string. Both are plain String properties that stay null until
 * they are set.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * 验证第三方id的请求bean
 */
public class CheckThirdIdRequestBean {


    private String third_id;
    private String type;

    public String getThird_id() {
        return third_id;
    }

    public String getType() {
        return type;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
