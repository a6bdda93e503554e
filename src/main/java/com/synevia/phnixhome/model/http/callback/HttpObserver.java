/*
 * Bridges an RxJava Observer to an HttpCallback. Subscribing calls onStart, each emitted item goes
 * to onSuccess, and a stream error goes to onError as an ApiException. With a null callback, every
 * event is ignored.
 */
package com.synevia.phnixhome.model.http.callback;

import com.synevia.phnixhome.model.http.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 处理运行中的请求状态
 */

public class HttpObserver<T> implements Observer<T> {
    private HttpCallback<T> callback;
    private Disposable disposable;

    public HttpObserver(HttpCallback httpCallback) {
        this.callback = httpCallback;
    }

    /**
     * Completion is not forwarded, so the callback only learns that a request ended through
     * onSuccess or onError.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            // An ApiException passes through unchanged, and any other Throwable is wrapped via
            // ApiException.fromThrowable so the callback always receives the same error type.
            callback.onError(e instanceof ApiException ? (ApiException) e : ApiException.fromThrowable(e));
        }
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        if (callback != null) {
            callback.onStart();
        }
    }
}
