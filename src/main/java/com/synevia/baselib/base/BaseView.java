/*
 * View contract for presenter type T; bindLifecycle declares its own T, independent of the
 * presenter's.
 */
package com.synevia.baselib.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseView<T> {

    void showToast(String msg);

    void setLoading(boolean loading);

    void showError(String msg);

    void setPresenter(T presenter);

    <T>LifecycleTransformer<T> bindLifecycle();
}
