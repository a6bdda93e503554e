/*
 * Write-only reset body filled through four setters; unset fields stay null, and new_password
 * keeps the server's snake_case key as its name.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * Body of user/findPassword.json: email or phone, the verification code and the new password.
 */
public class ResetPasswdRequestBean {
    private String email;
    private String phone;
    private String code;
    private String new_password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }
}
