/*
 * Request body carrying a single phone id. The id is supplied through the only constructor and can
 * be replaced later through the setter.
 */
package com.synevia.phnixhome.model.http.bean;

public class GizCreateUserRequestBean {

    private String phone_id;

    public GizCreateUserRequestBean(String phone_id) {
        this.phone_id = phone_id;
    }

    public String getPhone_id() {
        return phone_id;
    }

    public void setPhone_id(String phone_id) {
        this.phone_id = phone_id;
    }
}
