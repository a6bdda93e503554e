/*
 * Registration body whose fields sit in the nested UserBean; callers get it through getUser() and
 * fill it with the setters.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * Body of user/createUser.json: {user:{...}}. The inner object exists from the start.
 */
public class RegisterRequestBean {
    /**
     * Created along with the outer object, so getUser() never returns null and the body always has
     * a user object.
     */
    private UserBean user = new UserBean();

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {

        private String phone;
        private String email;
        private String third_id;
        private String code;
        private String password;
        private String type;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setThird_id(String third_id) {
            this.third_id = third_id;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
