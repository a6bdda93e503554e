package com.synevia.phnixhome.view.login;

import com.synevia.baselib.base.LoadingView;

/**
 * Requests the register / reset page makes of its presenter (code, register, reset, third-party
 * register), on top of LoadingView.
 */
public interface LoginPresenter extends LoadingView{

    void register(String account,String password,String code);
    void resetPassword(String account,String code,String newPassword);
    void registerThird(String account, String thirdId, int thirdType,String code);
    void requestVerificationCode(String account,int type);
}
