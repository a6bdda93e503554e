/*
 * Creates an account on the Gizwits cloud by posting the user name to a fixed absolute URL, which
 * overrides the shared client's base URL.
 */
package com.synevia.phnixhome.model.http.service;

import com.synevia.phnixhome.model.http.ApiClient;
import com.synevia.phnixhome.model.http.api.GizwitsApi;
import com.synevia.phnixhome.model.http.bean.GizCreateUserRequestBean;
import com.synevia.phnixhome.model.http.bean.GizCreateUserResult;

import io.reactivex.Observable;

public class GizwitsService {
    private GizwitsApi api;

    public static GizwitsService getInstance() {
        return GizwitsServiceHolder.instance;
    }

    GizwitsService() {
        this.api = ApiClient.getInstance().getRetrofit().create(GizwitsApi.class);

    }

    public Observable<GizCreateUserResult> createGizwitsUser(String userName) {
        // No result function is mapped, so subscribers receive the GizCreateUserResult exactly as
        // parsed.
        return this.api.createGizwitsUser("https://api.gizwits.com/app/users", new GizCreateUserRequestBean(userName));
    }
}
