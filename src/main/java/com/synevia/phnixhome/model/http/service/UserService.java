/*
 * Builds and sends account requests through UserApi, covering verification codes, login,
 * registration, password changes, profile edits, avatar upload, existence checks and two Weixin
 * OAuth fetches. loginAsync, updatePasswordAsync and resetPasswordAsync pass passwords through
 * PasswordEncryptor.encrypt, while registerAsync expects a value already encrypted. Replies are
 * mapped with ResultExtractFunction to get a payload, or with ResultCheckFunction to keep the
 * envelope. Observable methods leave subscription to the caller. Async methods wrap the callback
 * in an HttpObserver and subscribe through ApiClient.subscribeWithLifecycle. The two existence
 * checks return the envelope unmapped, and the Weixin fetches return the body text.
 */
package com.synevia.phnixhome.model.http.service;

import com.synevia.baselib.util.AccountValidator;
import com.synevia.baselib.util.PasswordEncryptor;
import com.synevia.baselib.util.RxSchedulers;
import com.synevia.phnixhome.model.http.ApiClient;
import com.synevia.phnixhome.model.http.ResultCheckFunction;
import com.synevia.phnixhome.model.http.ResultExtractFunction;
import com.synevia.phnixhome.model.http.api.UserApi;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.bean.CheckThirdIdRequestBean;
import com.synevia.phnixhome.model.http.bean.GetUserInfoObjectResult;
import com.synevia.phnixhome.model.http.bean.GetVerificationCodeRequestBean;
import com.synevia.phnixhome.model.http.bean.LoginObjectResult;
import com.synevia.phnixhome.model.http.bean.LoginRequestBen;
import com.synevia.phnixhome.model.http.bean.RegisterRequestBean;
import com.synevia.phnixhome.model.http.bean.ResetPasswdRequestBean;
import com.synevia.phnixhome.model.http.bean.UpdatePasswdRequestBean;
import com.synevia.phnixhome.model.http.bean.UpdateUserInfoRequestBean;
import com.synevia.phnixhome.model.http.bean.UploadImgObjectResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;
import com.synevia.phnixhome.model.http.callback.HttpObserver;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 用户操作相关后台服务
 */
public class UserService {
    private static final String TAG = "a";
    /**
     * Retrofit proxy from the shared client, created once in the constructor and reused for every
     * call.
     */
    private UserApi api;

    public static UserService getInstance() {
        return UserServiceHolder.instance;
    }

    /**
     * Package-private, so UserServiceHolder alone constructs the instance that getInstance
     * returns.
     */
    UserService() {
        this.api = ApiClient.getInstance().getRetrofit().create(UserApi.class);
    }



    /**
     * Observable form of updateUserAsync: the same request and mapping, with subscription left to
     * the caller.
     */
    public Observable<BaseAppHttpResult> updateUser(UpdateUserInfoRequestBean req){
        return this.api.updateUser(req).map(new ResultCheckFunction<>());
    }


    /**
     * 获取验证码
     */
    public Observable<BaseAppHttpResult> getVerificationCode(String emailOrPhone) {
        GetVerificationCodeRequestBean req = new GetVerificationCodeRequestBean();
        // Only one of the two fields is set. Anything AccountValidator.isEmail rejects, including
        // a malformed address, goes out as a phone number.
        if (AccountValidator.isEmail(emailOrPhone)) {
            req.setEmail(emailOrPhone);
        } else {
            req.setPhone(emailOrPhone);
        }
        return this.api.getVerificationCode(req).map(new ResultCheckFunction<>());
    }


    public Observable<LoginObjectResult> login(String account,int type) {
        LoginRequestBen req = new LoginRequestBen();
        req.setUser_name(account);
        // The numeric type is sent as its decimal text, so 2 becomes "2".
        req.setType(String.valueOf(type));
        // 密码为null
        req.setPassword(null);
        // ResultExtractFunction unwraps the LoginObjectResult from the envelope.
        return this.api.login(req).map(new ResultExtractFunction<>());
    }



    public void updateUserAsync(UpdateUserInfoRequestBean req, HttpCallback<BaseAppHttpResult> cb, LifecycleTransformer<BaseAppHttpResult> lt) {
        Observable<BaseAppHttpResult> ob = this.api.updateUser(req).map(new ResultCheckFunction<>());
        HttpObserver<BaseAppHttpResult> ho = new HttpObserver<>(cb);
        ApiClient.subscribeWithLifecycle(ob, ho, lt);
    }



    //获取微信用户信息
    public Observable<String> getWeixinUserInfo(String accesstToken, String openid) {
        // The token and openid are joined into the query string, and the result is passed to
        // ApiClient.withServer with the host prefix. fetchUrl's @Url then bypasses the Retrofit
        // base URL.
        String url = ApiClient.withServer("https://api.weixin.qq.com/", "https://api.weixin.qq.com/sns/userinfo?access_token=" + accesstToken + "&openid=" + openid);
        return this.api.fetchUrl(url).map(responseBody -> {
            // The reply is read whole as text and not parsed here, so callers decode the fields
            // themselves.
            return responseBody.string();
        });
    }

    /**
     * 检查手机号或是邮箱是否存在
     */
    public Observable<BaseAppHttpResult> checkUserExists(String emailOrPhone, boolean isEmail) {
        // Unlike getVerificationCode, the caller states through isEmail which field to fill,
        // instead of the string being classified here.
        GetVerificationCodeRequestBean req = new GetVerificationCodeRequestBean();
        if (isEmail) {
            req.setEmail(emailOrPhone);
        } else {
            req.setPhone(emailOrPhone);
        }
        // No ResultCheckFunction is applied, so the envelope reaches the subscriber unchanged
        // whatever its status.
        return this.api.checkUserIsHad(req);
    }

    public void getUserInfoAsync(HttpCallback<GetUserInfoObjectResult> cb, LifecycleTransformer<GetUserInfoObjectResult> lt) {
        HttpObserver<GetUserInfoObjectResult> ho = new HttpObserver<>(cb);
        // Reuses the Observable method, so both paths unwrap the payload the same way.
        Observable<GetUserInfoObjectResult> ob = getUserInfo();
        ApiClient.subscribeWithLifecycle(ob, ho, lt);
    }

    public void uploadHeadIconAsync(File f, HttpCallback<UploadImgObjectResult> cb, LifecycleTransformer<UploadImgObjectResult> lt) {
        // OkHttp reads the file only when the request body is written. The file must still exist
        // then, or the call ends in an error.
        RequestBody rb = RequestBody.create(MediaType.parse("multipart/form-data"), f);
        // The server receives the image under the form field "head_icon", with the file's own name
        // as the filename.
        MultipartBody.Part ub = MultipartBody.Part.createFormData("head_icon", f.getName(), rb);
        Observable<UploadImgObjectResult> ob = this.api.uploadImage(ub).map(new ResultExtractFunction<>());
        HttpObserver<UploadImgObjectResult> ho = new HttpObserver<>(cb);
        ApiClient.subscribeWithLifecycle(ob, ho, lt);
    }

    public void getVerificationCodeAsync(String emailOrPhone, HttpCallback<BaseAppHttpResult> cb, LifecycleTransformer<BaseAppHttpResult> lt) {
        HttpObserver<BaseAppHttpResult> ho = new HttpObserver<>(cb);
        // Reuses getVerificationCode, so the email-or-phone choice is made the same way on both
        // paths.
        Observable<BaseAppHttpResult> ob = getVerificationCode(emailOrPhone);
        ApiClient.subscribeWithLifecycle(ob, ho, lt);
    }

    public void updatePasswordAsync(String oldPasswd, String newPasswd, HttpCallback<BaseAppHttpResult> cb, LifecycleTransformer<BaseAppHttpResult> lt) {
        // Both passwords are encrypted and passed in the constructor's order: old first, then new.
        UpdatePasswdRequestBean req = new UpdatePasswdRequestBean(PasswordEncryptor.encrypt(oldPasswd), PasswordEncryptor.encrypt(newPasswd));
        Observable<BaseAppHttpResult> ob = this.api.updatePassword(req).map(new ResultCheckFunction<>());
        HttpObserver<BaseAppHttpResult> ho = new HttpObserver<>(cb);
        ApiClient.subscribeWithLifecycle(ob, ho, lt);
    }



    /**
     * Here type is already a string, unlike login, which takes an int and converts it.
     */
    public void loginAsync(String account, String password, String type, HttpCallback<LoginObjectResult> cb, LifecycleTransformer<LoginObjectResult> lt) {
        LoginRequestBen req = new LoginRequestBen();
        req.setUser_name(account);
        // The password is run through PasswordEncryptor.encrypt here.
        req.setPassword(PasswordEncryptor.encrypt(password));
        req.setType(type);
        // On success the callback receives the unwrapped LoginObjectResult, not the envelope.
        Observable<LoginObjectResult> ob = this.api.login(req).map(new ResultExtractFunction<>());
        HttpObserver<LoginObjectResult> ho = new HttpObserver<>(cb);
        ApiClient.subscribeWithLifecycle(ob, ho, lt);
    }

    /**
     * 注册用户
     */
    public void registerAsync(String phone, String email, String thirdId, String code, String encryptedNewPasswd, String type, HttpCallback<BaseAppHttpResult> cb, LifecycleTransformer<BaseAppHttpResult> lt) {
        // getUser must return a nested bean ready to fill. Every field is set even when the
        // argument is null, so a phone-only sign-up passes a null email and the reverse.
        RegisterRequestBean req = new RegisterRequestBean();
        req.getUser().setPhone(phone);
        req.getUser().setEmail(email);
        req.getUser().setThird_id(thirdId);
        req.getUser().setCode(code);
        // The caller passes the PasswordEncryptor digest, as login and reset send it.
        req.getUser().setPassword(encryptedNewPasswd);
        req.getUser().setType(type);
        // Only the status matters here, so ResultCheckFunction keeps the envelope as the result
        // type.
        Observable<BaseAppHttpResult> ob = this.api.createUser(req).map(new ResultCheckFunction<>());
        HttpObserver<BaseAppHttpResult> ho = new HttpObserver<>(cb);
        ApiClient.subscribeWithLifecycle(ob, ho, lt);
    }

    //Rx API
    public Observable<GetUserInfoObjectResult> getUserInfo() {
        // Unwraps the profile from the envelope; subscription is left to the caller.
        return this.api.getUserInfo().map(new ResultExtractFunction<>());
    }


    //获取微信token
    public Observable<String> getWeixinAccessToken(String code) {
        // The authorization code is appended to the token request's query, with fixed app
        // parameters and the authorization_code grant type.
        String url = ApiClient.withServer("https://api.weixin.qq.com/", "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code");
        return this.api.fetchUrl(url).map(responseBody -> {
            return responseBody.string();
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * The numeric type is sent as decimal text. The reply is not mapped, so callers read the
     * envelope's status themselves.
     */
    public Observable<BaseAppHttpResult> checkThirdId(String thirdId, int type) {
        CheckThirdIdRequestBean req = new CheckThirdIdRequestBean();
        req.setThird_id(thirdId);
        req.setType(String.valueOf(type));
        return this.api.checkThirdId(req);
    }

    public void resetPasswordAsync(String emailOrPhone, String code, String newPassword, HttpCallback<BaseAppHttpResult> cb, LifecycleTransformer<BaseAppHttpResult> lt) {
        ResetPasswdRequestBean req = new ResetPasswdRequestBean();
        // Same email-or-phone split as getVerificationCode, so a reset with the same string fills
        // the same field the code was requested for.
        if (AccountValidator.isEmail(emailOrPhone)) {
            req.setEmail(emailOrPhone);
        } else {
            req.setPhone(emailOrPhone);
        }
        req.setCode(code);
        // The new password is encrypted here, so callers pass plain text.
        req.setNew_password(PasswordEncryptor.encrypt(newPassword));
        Observable<BaseAppHttpResult> ob = this.api.findPassword(req).map(new ResultCheckFunction<>());
        HttpObserver<BaseAppHttpResult> ho = new HttpObserver<>(cb);
        ApiClient.subscribeWithLifecycle(ob, ho, lt);
    }
}
