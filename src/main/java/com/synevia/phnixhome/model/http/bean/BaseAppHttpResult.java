/*
 * Generic reply envelope holding an error code, an error message, a success flag and a payload of
 * type T. The class only stores these values through plain accessors and does not check them.
 */
package com.synevia.phnixhome.model.http.bean;

public class BaseAppHttpResult<T> {
    private String error_code;
    private String error_msg;
    private boolean is_reuslt_suc;
    /**
     * Starts as null, so a reply that never sets a payload returns null from getObject_result.
     */
    private T object_result = null;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public T getObject_result() {
        return object_result;
    }

    public boolean isIs_reuslt_suc() {
        return is_reuslt_suc;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_reuslt_suc(boolean is_reuslt_suc) {
        this.is_reuslt_suc = is_reuslt_suc;
    }

    public void setObject_result(T object_result) {
        this.object_result = object_result;
    }
}
