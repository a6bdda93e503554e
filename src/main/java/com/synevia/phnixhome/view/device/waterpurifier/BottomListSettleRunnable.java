/*
 * Animates a sheet settle one frame at a time. Each run advances the behavior's ViewDragHelper and
 * reposts itself on the view while movement continues. Once the helper is gone or finished, it
 * sets the stored final state.
 */
package com.synevia.phnixhome.view.device.waterpurifier;

import android.support.v4.view.ViewCompat;
import android.view.View;

class BottomListSettleRunnable implements Runnable {

    private final View view;

    private final int settleState;

    final BottomListBehavior behavior;

    BottomListSettleRunnable(BottomListBehavior behavior, View view, int settleState) {
        this.behavior = behavior;
        this.view = view;
        this.settleState = settleState;
    }

    @Override
    public void run() {
        if (behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(view, this);
        } else {
            behavior.setState(settleState);
        }
    }
}
