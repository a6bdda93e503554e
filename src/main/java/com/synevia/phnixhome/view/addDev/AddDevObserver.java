/*
 * Reacts only to the terminal events of an Observable: the subscription and emitted items are
 * ignored, completion makes the fragment set up its recycler view, and an error is only logged
 * under the fragment's tag.
 */
package com.synevia.phnixhome.view.addDev;

import com.synevia.baselib.util.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AddDevObserver implements Observer<Object> {
    final AddDevFragment fragment;

    AddDevObserver(AddDevFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {

    }

    @Override
    public void onError(Throwable e) {
        Logger.error(AddDevFragment.TAG, e.getMessage());
    }

    @Override
    public void onComplete() {
        fragment.setupRecyclerView();
    }
}
