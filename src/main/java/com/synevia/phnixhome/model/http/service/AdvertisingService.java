package com.synevia.phnixhome.model.http.service;

import com.google.gson.Gson;
import com.synevia.phnixhome.model.http.ApiClient;
import com.synevia.phnixhome.model.http.ResultExtractFunction;
import com.synevia.phnixhome.model.http.api.AdvertisingApi;
import com.synevia.phnixhome.model.http.bean.AdvertisingResult;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;
import com.synevia.phnixhome.model.http.callback.HttpObserver;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import java.util.List;

public class AdvertisingService {
    private AdvertisingApi api;

    public static AdvertisingService getInstance() {
        return AdvertisingServiceHolder.instance;
    }

    AdvertisingService() {
        this.api = ApiClient.getInstance().getRetrofit().create(AdvertisingApi.class);
    }

    public void getAdvertisingAsync(HttpCallback<List<AdvertisingResult>> cb, LifecycleTransformer<List<AdvertisingResult>> lt) {
        // The body is cleaned as text before parsing, because an embedded array arrives as a
        // quoted string.
        Observable<List<AdvertisingResult>> ob = this.api.getAdvertising().map(responseBody -> {
            // Every backslash is removed and the quotes around the array are stripped, for example
            // "data":"[{\"a\":1}]" becomes "data":[{"a":1}].
            String jsonStr = responseBody.string().trim().replace("\\","").replace("\"[","[").replace("]\"","]");
            BaseAppHttpResult<List<AdvertisingResult>> rs = new Gson().fromJson(jsonStr, (new AdvertisingTypeToken(this)).getType()); // 要反序列化的类型
            return rs;
        }).map(new ResultExtractFunction<>());

        HttpObserver<List<AdvertisingResult>> ho = new HttpObserver<>(cb);
        ApiClient.subscribeWithLifecycle(ob, ho, lt);
    }
}
