/*
 * Implementations expect each subscribe call to be paired with a later unsubscribe.
 */
package com.synevia.baselib.base;

/**
 * A presenter's start and stop: its view subscribes it when shown and unsubscribes it when gone.
 */
public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
