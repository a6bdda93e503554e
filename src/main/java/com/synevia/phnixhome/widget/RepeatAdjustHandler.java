/*
 * Handles three message codes for the owner view. Two of them change targetTemp by 0.5 and repost
 * themselves after the long-press timeout, so the change repeats until the queued message is
 * removed. The third ends setting mode. The view is held through a WeakReference, so queued
 * messages refer to it only weakly.
 */
package com.synevia.phnixhome.widget;

import android.os.Handler;
import android.os.Message;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

class RepeatAdjustHandler extends Handler {
    private WeakReference<EcommerceTmpView> viewRef;

    public RepeatAdjustHandler(EcommerceTmpView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 长按降温，按长按超时时间重复
            case 438:
                // Marks the press as a hold; DecrementClickListener clears this flag on a click.
                viewRef.get().skipLeftClick = true;
                if (viewRef.get().targetTemp > viewRef.get().minSetTemp) {
                    viewRef.get().pendingChange = true;
                    viewRef.get().targetTemp = (float) (viewRef.get().targetTemp - 0.5);

                    viewRef.get().showTemperature(viewRef.get().targetTemp);
                }
                // The message is reposted even at the limit, so a hold past the minimum keeps
                // looping without changing the value.
                sendMessageDelayed(obtainMessage(438),
                        ViewConfiguration.getLongPressTimeout());
                break;
            // 长按升温，按长按超时时间重复
            case 176:
                viewRef.get().skipRightClick = true;
                if (viewRef.get().targetTemp < viewRef.get().maxSetTemp) {
                    viewRef.get().pendingChange = true;
                    viewRef.get().targetTemp = (float) (viewRef.get().targetTemp + 0.5);
                    viewRef.get().showTemperature(viewRef.get().targetTemp);
                }
                sendMessageDelayed(obtainMessage(176),
                        ViewConfiguration.getLongPressTimeout());
                break;
            // 结束设定，恢复显示当前温度
            case 690:
                viewRef.get().userSettingTemp = false;
                // Shows the stored temperature rather than targetTemp.
                viewRef.get().setTemperature(viewRef.get().temperature);
                break;
        }
    }
}
