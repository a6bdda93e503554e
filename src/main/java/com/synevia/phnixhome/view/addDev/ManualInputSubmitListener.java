/*
 * Handles the submit button on the manual code entry screen: an empty code shows a tip dialog
 * briefly, otherwise a device record is built from the typed code and saved through DeviceManager
 * before the activity closes.
 */
package com.synevia.phnixhome.view.addDev;

import android.text.TextUtils;
import android.view.View;

import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.device.PurifierDeviceInfo;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

class ManualInputSubmitListener implements View.OnClickListener {
    final AddDevManualInputFragment fragment;
    final QMUITipDialog dialog;

    ManualInputSubmitListener(AddDevManualInputFragment fragment, QMUITipDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();
        if (TextUtils.isEmpty(fragment.mDevCodeInputEdv.getText())) {
            this.dialog.show();
            //显示1.5s之后消失
            view.postDelayed(() -> dialog.dismiss(), 1500);
            return;
        }
        // Only type 1 builds a record; for any other type deviceInfo stays null, so the click just
        // hides the keyboard and nothing is saved.
        DeviceInfo deviceInfo = null;
        if (fragment.device.getType() == 1) {
            deviceInfo = new PurifierDeviceInfo();
            deviceInfo.setDeviceId(fragment.mDevCodeInputEdv.getText().toString());
            deviceInfo.setName(fragment.device.getName());
            deviceInfo.setType(1);
        }
        if (deviceInfo != null) {
            DeviceManager.getInstance().addOrUpdateDevice(deviceInfo);
            fragment.finishActivity();
        }
    }
}
