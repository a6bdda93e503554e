package com.synevia.phnixhome.model.http.bean;

/**
 * Reply of the Gizwits user creation.
 */
public class GizCreateUserResult {
    private String uid;
    private String token;
    private long expire_at;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(long expire_at) {
        this.expire_at = expire_at;
    }
}
