package com.synevia.phnixhome.view.login;

import com.synevia.baselib.base.LoadingView;

/**
 * Requests the register / reset page makes of its presenter (code, register, reset, third-party
 * register), on top of LoadingView.
 */
public interface LoginView extends LoadingView{

    void showAccountInfo(String account,String password,String code);
    void showUserInfo(String username,String phone,String token);
    void showLoginResult(String uerId, String dxtoken, int status,String code);
    void showCountdown(String code,int count);
}
