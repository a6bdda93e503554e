/*
 * Handles status messages for the connection screen on its looper's thread, holding the fragment
 * only weakly so pending messages do not keep a destroyed fragment alive. Code 598 stops the
 * timer, shows the retry button and fail text, and cancels the rotation; 995 closes the activity;
 * any other code is ignored.
 */
package com.synevia.phnixhome.view.addDev;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.synevia.phnixhome.R;

import java.lang.ref.WeakReference;

class WaterPurifierConnHandler extends Handler {
    private WeakReference<AddWaterPurifieri8ConnFragment> fragmentRef;

    public WaterPurifierConnHandler(AddWaterPurifieri8ConnFragment addWaterPurifieri8ConnFragment) {
        fragmentRef = new WeakReference<>(addWaterPurifieri8ConnFragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The fragment may be gone by the time a message arrives.
        if (fragmentRef.get() == null) {
            return;
        }
        switch (msg.what) {
            case 598:
                fragmentRef.get().timerDisposable.dispose();
                //连接失败
                fragmentRef.get().mRetryBtn.setVisibility(View.VISIBLE);
                fragmentRef.get().mTipsTv.setText(R.string.search_fail);
                fragmentRef.get().rotateAnimation.cancel();
                break;
            case 995:
                fragmentRef.get().finishActivity();
                break;
        }
    }
}
