/*
 * Login result holding a user id and a token.
 */
package com.synevia.phnixhome.model.http.bean;

import com.google.gson.annotations.SerializedName;

public class LoginObjectResult {

    @SerializedName(value = "user_id")
    private String userId;
    /**
     * Gson maps the JSON key x-token to this field, because a hyphen cannot appear in a Java field
     * name.
     */
    @SerializedName(value = "x-token")
    private String xtoken;

    public String getUserId() {
        return userId;
    }

    public String getXtoken() {
        return xtoken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setXtoken(String xtoken) {
        this.xtoken = xtoken;
    }
}
