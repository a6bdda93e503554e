/*
 * Hands out a new SchedulerTransformer on every applySchedulers call.
 */
package com.synevia.baselib.util;

import io.reactivex.ObservableTransformer;

public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new SchedulerTransformer();
    }
}
