/*
 * Fetches the advertising list and turns it into typed results for a callback. The response body
 * is parsed by hand rather than by a Retrofit converter. This lets an object_result sent as a JSON
 * string be unpacked before Gson binds the envelope. ResultExtractFunction then yields the list,
 * and HttpObserver hands it to the callback.
 */
package com.synevia.phnixhome.model.http.service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
    /**
     * Retrofit proxy built once in the constructor and reused for every request.
     */
    private AdvertisingApi api;

    public static AdvertisingService getInstance() {
        return AdvertisingServiceHolder.instance;
    }

    /**
     * Package-private, so only AdvertisingServiceHolder creates the instance that getInstance
     * returns.
     */
    AdvertisingService() {
        this.api = ApiClient.getInstance().getRetrofit().create(AdvertisingApi.class);
    }

    public void getAdvertisingAsync(HttpCallback<List<AdvertisingResult>> cb, LifecycleTransformer<List<AdvertisingResult>> lt) {
        // The payload is parsed in two steps, because an embedded array may arrive as a quoted
        // string.
        Observable<List<AdvertisingResult>> ob = this.api.getAdvertising().map(responseBody -> {
            // A string payload is parsed as JSON in turn, for example
            // "object_result":"[{\"a\":1}]" becomes "object_result":[{"a":1}].
            JsonObject json = new JsonParser().parse(responseBody.string()).getAsJsonObject();
            // A missing object_result gives null, and the tree is then bound unchanged.
            JsonElement data = json.get("object_result");
            if (data != null && data.isJsonPrimitive()) {
                json.add("object_result", new JsonParser().parse(data.getAsString()));
            }
            // The TypeToken subclass keeps the full generic type that erasure would otherwise hide
            // from Gson.
            BaseAppHttpResult<List<AdvertisingResult>> rs = new Gson().fromJson(json, (new AdvertisingTypeToken(this)).getType()); // 要反序列化的类型
            return rs;
        }).map(new ResultExtractFunction<>());

        HttpObserver<List<AdvertisingResult>> ho = new HttpObserver<>(cb);
        // A parse failure thrown inside map arrives at the observer as an error, not as a result.
        ApiClient.subscribeWithLifecycle(ob, ho, lt);
    }
}
