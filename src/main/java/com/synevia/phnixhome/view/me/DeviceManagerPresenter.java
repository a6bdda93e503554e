package com.synevia.phnixhome.view.me;

import com.synevia.baselib.base.LoadingView;

/**
 * Tip methods take a string resource id, and showTipWithText adds text alongside it.
 */
public interface DeviceManagerPresenter extends LoadingView {
    void showTipWithText(int stringId, String text);

    void showTip(int stringId);

    void loadDevices();
}
