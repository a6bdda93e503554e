/*
 * Adds Accept-Language, read from LanguageHelper on each request, and a JSON Content-Type to every
 * outgoing request before passing it down the OkHttp chain.
 */
package com.synevia.phnixhome.model.http;

import okhttp3.Interceptor;
import okhttp3.Response;

import com.synevia.baselib.util.LanguageHelper;

import java.io.IOException;

class HeaderInterceptor implements Interceptor {
    final ApiClient apiClient;
    HeaderInterceptor( ApiClient apiClient ){
        this.apiClient = apiClient;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        // addHeader appends rather than replaces, so a request already carrying either header
        // sends both values.
        return chain.proceed(
                chain.request().newBuilder()
                        .addHeader("Accept-Language", LanguageHelper.getLanguage())
                        .addHeader("Content-Type", "application/json")
                        .build()
        );
    }
}
