package com.synevia.phnixhome.model.http.bean;

/**
 * Body of user/login.json; type 1 phone, 2 email, 3 WeChat.
 */
public class LoginRequestBen {
    private String user_name;
    private String password;
    private String type;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
