/*
 * Read-only subset of the WeChat profile: nickname, avatar URL and sex as an int; other reply keys
 * are not kept.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * Fields the app reads from WeChat's sns/userinfo reply; sex 1 male, 2 female.
 */
public class WXGetUserInfoResult {
    private String nickname;
    private String headimgurl;
    private int sex;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }

}
