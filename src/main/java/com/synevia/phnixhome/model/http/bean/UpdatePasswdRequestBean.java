/*
 * Immutable password-change body: both values are fixed by the constructor and have no getters or
 * setters.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * Body of user/updatePassword.json.
 */
public class UpdatePasswdRequestBean {
    private String old_password;
    private String new_password;

    public UpdatePasswdRequestBean(String old_password, String new_password) {
        this.old_password = old_password;
        this.new_password = new_password;
    }

}
