/*
 * A request reports through onStart when it begins, onError with an ApiException on failure, and
 * onSuccess with the result.
 */
package com.synevia.phnixhome.model.http.callback;

import com.synevia.phnixhome.model.http.ApiException;

/**
 * 请求状态的回调
 */
public interface HttpCallback<T> {
    void onStart();

    void onError(ApiException apiException);

    void onSuccess(T result);
}
