package com.synevia.phnixhome.view.login;

/**
 * View contract of the register / reset password page: LoginPresenter already declares its calls
 * (a BaseView on LoginView plus the countdown, pop-back and register-done steps).
 */
public interface RegisterRestPasswdView extends LoginPresenter {
}
