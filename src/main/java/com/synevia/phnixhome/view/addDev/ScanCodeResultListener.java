/*
 * Turns the QR decoder's callbacks into reactions on the scan fragment. Both callbacks post their
 * work to the UI thread because they touch views and start fragments. A readable code that passes
 * the device-code check opens the scan-success screen with the device description and code; an
 * unreadable one shows an error tip, and a readable but invalid one shows the invalid-barcode
 * dialog.
 */
package com.synevia.phnixhome.view.addDev;

import android.text.TextUtils;

import com.google.zxing.Result;
import com.quanoto.qrcodescanner.qrcode.decode.DecodeImageCallback;
import com.synevia.baselib.util.AccountValidator;
import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.R;

class ScanCodeResultListener implements DecodeImageCallback {
    final AddScanDevCodeFragment fragment;

    ScanCodeResultListener(AddScanDevCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void decodeSucceed(Result result) {
        fragment.getActivity().runOnUiThread(() -> {
            if (result == null || TextUtils.isEmpty(result.getText())) {
                //扫描失败时调用
                fragment.showErrorTip(fragment.getString(R.string.tips_could_not_read_qr_code));
                fragment.resetScan();
            } else {
                //扫描成功时调用
                Logger.debug(AddScanDevCodeFragment.TAG, result.getText());
                // Only codes accepted by AccountValidator move on, and the raw text is passed on
                // unchanged.
                if (AccountValidator.isValidDeviceCode(result.getText())) {
                    fragment.startFragment(AddDevScanSuccessFragment
                            .newInstance(fragment.deviceDescription, result.getText()));
                } else {
                    fragment.showInvalidBarcodeDialog();
                }
            }
        });
    }

    @Override
    public void decodeFail(int code, String message) {
        fragment.getActivity().runOnUiThread(() -> fragment.showErrorTip(fragment.getString(R.string
                .tips_could_not_read_qr_code)));
    }
}
