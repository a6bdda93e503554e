/*
 * Mutable event object: the kind is fixed at construction and the other fields are filled by
 * setters for that kind.
 */
package com.synevia.phnixhome.event;

/**
 * A WeChat sign-in event. kind 2: authorized, with the access token, openid and third id; kind 3:
 * failed, with the error message and code; kind 1: the third-party registration finished.
 */
public class LoginEvent {
    private final int kind;
    private String accessToken;
    private String openId;
    private String thirdId;
    private String errorMessage;
    /**
     * Fields a kind does not use stay at their defaults: null for the strings, 0 for errorCode.
     */
    private int errorCode;

    /**
     * Nothing here checks that the fields match the kind, e.g. a kind 2 event may carry no token.
     */
    public LoginEvent(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
