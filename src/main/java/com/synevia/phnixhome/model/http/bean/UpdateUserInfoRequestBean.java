/*
 * Profile update body built like the registration one: getUser() returns the nested UserBean for
 * the caller to fill.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * Body of user/updateUser.json: {user:{...}}. The inner object exists from the start.
 */
public class UpdateUserInfoRequestBean {
    /**
     * Initialised at construction, so the caller can set fields straight away and any unset ones
     * stay null.
     */
    private UserBean user = new UserBean();

    public UserBean getUser() {
        return user;
    }

    /**
     * Six profile fields with setters only; user_name and nick_name keep the server's snake_case
     * names.
     */
    public static class UserBean {

        private String user_name;
        private String nick_name;
        private String sex;
        private String birthday;
        private String address;
        private String img;

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
