/*
 * Click handler that raises the owner view's targetTemp by 0.5, unless it is already at or above
 * maxSetTemp, then marks a pending change and shows the new value. It first clears skipRightClick,
 * which RepeatAdjustHandler sets during a hold.
 */
package com.synevia.phnixhome.widget;

import android.view.View;

class IncrementClickListener implements View.OnClickListener {
    final EcommerceTmpView owner;

    IncrementClickListener(EcommerceTmpView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.skipRightClick = false;
        if (owner.targetTemp >= owner.maxSetTemp) {
            return;
        }
        owner.pendingChange = true;
        owner.targetTemp = (float) (owner.targetTemp + 0.5);
        owner.showTemperature(owner.targetTemp);
    }
}
