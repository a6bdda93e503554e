/*
 * Retrofit interface for the account endpoints used by UserService. Most calls post a request bean
 * and get back a BaseAppHttpResult. It is typed with the payload where one is returned, and raw
 * where only the status matters. The avatar upload is marked @Multipart and sends a single form
 * part instead of a body bean. fetchUrl issues a GET to an absolute URL given at call time and
 * returns the undecoded body, so callers can read replies that do not follow the envelope format.
 */
package com.synevia.phnixhome.model.http.api;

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

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * checkUserIsHad reuses the verification-code bean, because both requests carry only an email or a
 * phone number. Each method returns a cold Observable, so every subscription sends a new request
 * and none is sent before subscribing.
 */
public interface UserApi {

    /**
     * 查询用户信息
     */
    @POST("user/getUserInfo.json")
    Observable<BaseAppHttpResult<GetUserInfoObjectResult>> getUserInfo();

    /**
     * 头像上传
     */
    @POST("user/uploadImg.json")
    @Multipart
    Observable<BaseAppHttpResult<UploadImgObjectResult>> uploadImage(@Part MultipartBody.Part body);

    /**
     * 检查第三方ID是否可用
     */
    @POST("user/checkThirdId.json")
    Observable<BaseAppHttpResult> checkThirdId(@Body CheckThirdIdRequestBean req);

    /**
     * 获取验证码
     */
    @POST("user/getCode.json")
    Observable<BaseAppHttpResult> getVerificationCode(@Body GetVerificationCodeRequestBean req);

    /**
     * 登录
     */
    @POST("user/login.json")
    Observable<BaseAppHttpResult<LoginObjectResult>> login(@Body LoginRequestBen req);

    /**
     * 注册用户
     */
    @POST("user/createUser.json")
    Observable<BaseAppHttpResult> createUser(@Body RegisterRequestBean req);

    /**
     * 重置密码
     */
    @POST("user/findPassword.json")
    Observable<BaseAppHttpResult> findPassword(@Body ResetPasswdRequestBean req);

    /**
     * 修改登录密码
     */
    @POST("user/updatePassword.json")
    Observable<BaseAppHttpResult> updatePassword(@Body UpdatePasswdRequestBean req);

    /**
     * 编辑用户
     */
    @POST("user/updateUser.json")
    Observable<BaseAppHttpResult> updateUser(@Body UpdateUserInfoRequestBean req);

    /**
     * 获取指定URL的数据
     */
    @GET
    Observable<ResponseBody> fetchUrl(@Url String url);

    /**
     * 检查手机号或邮箱是否存在
     */
    @POST("user/checkUserIsHad.json")
    Observable<BaseAppHttpResult> checkUserIsHad(@Body GetVerificationCodeRequestBean req);
}
