package com.synevia.baselib.base;

/**
 * Two callbacks with no arguments; implementers decide how loading appears.
 */
public interface LoadingView {

    void showLoading();

    void hideLoading();
}
