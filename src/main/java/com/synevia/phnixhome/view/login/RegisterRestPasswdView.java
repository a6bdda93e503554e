package com.synevia.phnixhome.view.login;

/**
 * View contract of the register / reset password page: LoginView already declares its calls
 * (a BaseView on LoginPresenter plus the countdown, pop-back and register-done steps).
 */
public interface RegisterRestPasswdView extends LoginView {
}
