package com.synevia.phnixhome.view.login;

import com.synevia.baselib.base.BaseView;

/**
 * Click actions for the login screen; it is a BaseView typed on LoginView.
 */
public interface LoginPresenter extends BaseView<LoginView>{

    void onLoginClick();
    void onForgotClick();
    void onRegisterClick();
}
