/*
 * User profile as the server returns it; only sex and img can be changed after parsing, and the
 * rest are read-only.
 */
package com.synevia.phnixhome.model.http.bean;

import com.google.gson.annotations.SerializedName;

/**
 * object_result of user/getUserInfo.json; also cached as JSON under the pref "userInfo".
 */
public class GetUserInfoObjectResult {
    @SerializedName(value = "user_name")
    private String userName;
    @SerializedName(value = "nick_name")
    private String nickName;
    private String sex;
    private String birthday;
    private String address;
    private String phone;
    private String email;
    private String img;

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
