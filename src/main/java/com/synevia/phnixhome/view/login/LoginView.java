package com.synevia.phnixhome.view.login;

import com.synevia.baselib.base.BaseView;

/**
 * Calls the presenter makes back on the register / reset page; it is a BaseView typed on
 * LoginPresenter.
 */
public interface LoginView extends BaseView<LoginPresenter>{

    void startCountdown();
    void finishPage();
    void onThirdRegistered();
}
