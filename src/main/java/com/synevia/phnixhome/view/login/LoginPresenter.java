package com.synevia.phnixhome.view.login;

import com.synevia.baselib.base.BaseView;

/**
 * Calls the presenter makes back on the register / reset page; it is a BaseView typed on LoginView.
 */
public interface LoginPresenter extends BaseView<LoginView>{

    void onLoginClick();
    void onForgotClick();
    void onRegisterClick();
}
