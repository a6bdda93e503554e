package com.synevia.phnixhome.view.login;

import com.synevia.baselib.base.BasePresenter;

/**
 * Requests the register / reset page makes of its presenter (code, register, reset, third-party
 * register), on top of BasePresenter.
 */
public interface LoginPresenter extends BasePresenter{

    void register(String account,String password,String code);
    void resetPassword(String account,String code,String newPassword);
    void registerThird(String account, String thirdId, int thirdType,String code);
    void requestVerificationCode(String account,int type);
}
