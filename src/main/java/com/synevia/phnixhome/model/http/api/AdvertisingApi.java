/*
 * Retrofit POST that returns the advertising payload as a raw, unparsed response body.
 */
package com.synevia.phnixhome.model.http.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.POST;

public interface AdvertisingApi {
    @POST("other/advertising.json")
    Observable<ResponseBody> getAdvertising();
}
