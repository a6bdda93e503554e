/*
 * Supplies the handler decode results are sent to and receives a successful result.
 */
package com.quanoto.qrcodescanner.qrcode.decode;

import android.os.Handler;

import com.google.zxing.Result;

/**
 * 扫描界面：提供接收解码消息的Handler，并接收解码结果。
 */
public interface CaptureView {

    Handler getCaptureHandler();

    void handleDecode(Result result);
}
