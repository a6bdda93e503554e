/*
 * Holds the single UserService, which is created when getInstance first loads this class.
 */
package com.synevia.phnixhome.model.http.service;

class UserServiceHolder {
    static final UserService instance = new UserService();
}
