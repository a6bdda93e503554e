package com.quanoto.qrcodescanner.qrcode.b;

import android.os.Handler;

import com.google.zxing.Result;

/**
 * 扫描界面：提供接收解码消息的Handler，并接收解码结果。
 */
public interface c {

    Handler a();

    void a(Result result);
}
