/*
 * Handles account actions for one view: verification codes, plain and third-party registration,
 * and password reset. Most calls hand an HttpCallback to UserService, and that callback's onStart,
 * onSuccess and onError drive the view's loader, messages and navigation. For types 0 and 1,
 * requestVerificationCode instead chains an existence check and the code request with Rx and
 * updates the view itself.
 */
package com.synevia.phnixhome.presenter.login;

import com.synevia.baselib.util.AccountValidator;
import com.synevia.baselib.util.PasswordEncryptor;
import com.synevia.baselib.util.RxSchedulers;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.service.UserService;
import com.synevia.phnixhome.view.login.RegisterRestPasswdView;

/**
 * 用户操作相关
 */

public class LoginPresenter implements com.synevia.phnixhome.view.login.LoginPresenter {
    RegisterRestPasswdView view;

    public LoginPresenter(RegisterRestPasswdView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void requestVerificationCode(String account, int type) {
        // Types 0 and 1 first ask whether the account exists, passing whether it looks like an
        // email. Higher types request the code directly through SubmitCallback.
        if (type <= 1) {
            // No callback's onStart runs on this path, so the loader is switched on here and
            // switched off in both subscribe handlers.
            view.setLoading(true);
            UserService.getInstance().checkUserExists(account, AccountValidator.isEmail(account)).flatMap(httpResult -> {
                // Type 1 needs error code "-1" from the check and type 0 needs "0". Otherwise the
                // thrown ApiException stops the chain before any code is requested; for example,
                // type 1 with "0" fails with 100010.
                if (type > 0) {
                    if (!httpResult.getError_code().equals("-1")) {
                        throw new ApiException(100010);
                    }
                } else {
                    if (!httpResult.getError_code().equals("0")) {
                        throw new ApiException(100011);
                    }
                }
                return UserService.getInstance().getVerificationCode(account);
            }).compose(RxSchedulers.applySchedulers()).subscribe(baseAppHttpResult -> {
                        view.setLoading(false);
                        view.startCountdown();
                        view.showToast(baseAppHttpResult.getError_msg());
                    },
                    throwable -> {
                        ApiException e;
                        // Exceptions thrown inside flatMap arrive here as ApiException and keep
                        // their code. Anything else is wrapped by fromThrowable.
                        if (throwable instanceof ApiException) {
                            e = (ApiException) throwable;
                        } else {
                            e = ApiException.fromThrowable(throwable);
                        }
                        view.setLoading(false);
                        view.showError(e.getDisplayMessage());
                    }
            );
        } else {
            UserService.getInstance().getVerificationCodeAsync(account, new SubmitCallback(this), view.bindLifecycle());
        }
    }

    @Override
    public void registerThird(String account, String thirdId, int type, String code) {
        // Anything not recognised as an email is sent as a phone number, which fills the first
        // argument and leaves the second null.
        boolean phone = !AccountValidator.isEmail(account);
        UserService.getInstance().
                registerAsync(phone ? account : null, phone ? null : account, thirdId, code, null, String.valueOf(type), new SubmitAndNavigateCallback(this), view.bindLifecycle());
    }

    @Override
    public void register(String account, String password, String code) {
        // Unlike registerThird, the password goes in the fifth argument and the third is null.
        // It is sent as PasswordEncryptor's digest, as login and reset send it.
        // The type is "1" for phone and "2" for email.
        boolean phone = !AccountValidator.isEmail(account);
        UserService.getInstance().
                registerAsync(phone ? account : null, phone ? null : account, null, code, PasswordEncryptor.encrypt(password), phone ? "1" : "2", new SubmitAndFinishCallback(this), view.bindLifecycle());
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void resetPassword(String account, String code, String newPassword) {
        UserService.getInstance().resetPasswordAsync(account, code, newPassword, new ResetAndFinishCallback(this), view.bindLifecycle());
    }
}
