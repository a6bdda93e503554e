/*
 * Three fields and no accessors: a uid, a token and a long expire_at.
 */
package com.synevia.phnixhome.model.http.bean;

/**
 * Reply of the Gizwits user creation.
 */
public class GizCreateUserResult {
    private String uid;
    private String token;
    private long expire_at;
}
