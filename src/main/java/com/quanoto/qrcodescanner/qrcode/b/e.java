package com.quanoto.qrcodescanner.qrcode.b;

import com.google.zxing.Result;

/**
 * 图片二维码解析结果回调
 */
public interface e {

    void a(Result result);

    void a(int code, String msg);
}
