/*
 * Write-only request body with setters only, so any field left unset stays null.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * Body of user/getCode.json and user/checkUserIsHad.json: only one of email and phone is set.
 */
public class GetVerificationCodeRequestBean {
    private String email;
    private String phone;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
