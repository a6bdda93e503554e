/*
 * Write-only login body; type is a string holding the numeric kind, and the snake_case field
 * user_name matches its key.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * Body of user/login.json; type 1 phone, 2 email, 3 WeChat.
 */
public class LoginRequestBen {
    private String user_name;
    private String password;
    private String type;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }
}
