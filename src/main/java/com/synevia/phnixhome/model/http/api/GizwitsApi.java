/*
 * Posts an account-creation bean to an absolute URL chosen by the caller, because @Url replaces
 * the base URL, and adds a fixed application-id header to every request.
 */
package com.synevia.phnixhome.model.http.api;

import com.synevia.phnixhome.model.http.bean.GizCreateUserRequestBean;
import com.synevia.phnixhome.model.http.bean.GizCreateUserResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GizwitsApi {

    /**
     * 创建账号
     */
    @POST
    @Headers("X-Gizwits-Application-Id:YOUR_GIZWITS_APP_ID")
    Observable<GizCreateUserResult> createGizwitsUser(@Url String url, @Body GizCreateUserRequestBean createUserRequestBean);


}
