/*
 * Failure codes used: 1 image not loaded, 2 no QR code, 3 exception.
 */
package com.quanoto.qrcodescanner.qrcode.decode;

import com.google.zxing.Result;

/**
 * 图片二维码解析结果回调
 */
public interface DecodeImageCallback {

    void decodeSucceed(Result result);

    void decodeFail(int code, String msg);
}
