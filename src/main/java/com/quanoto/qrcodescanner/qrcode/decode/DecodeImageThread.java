/*
 * Loads the picked image as a bitmap, converts it to YUV bytes and runs the same QR decoder as the
 * camera path, reporting through the callback on whichever thread executes run().
 */
package com.quanoto.qrcodescanner.qrcode.decode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.zxing.Result;
import com.quanoto.qrcodescanner.qrcode.image.QrImageUtils;

import java.io.IOException;

/**
 * 解析相册中选取的图片里的二维码，结果交给回调。
 */
public class DecodeImageThread implements Runnable {

    private final Activity activity;
    private final Uri uri;
    private final DecodeImageCallback callback;

    public DecodeImageThread(Activity activity, Uri uri, DecodeImageCallback callback) {
        this.activity = activity;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Requested at 1000 by 1000; a null bitmap is reported as failure code 1.
            Bitmap bitmap = QrImageUtils.decodeSampledBitmapFromUri(activity, uri, 1000, 1000);
            if (bitmap == null) {
                callback.decodeFail(1, "decode image failed");
                return;
            }
            // getYuvFromBitmap recycles the bitmap, so its size is read first.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            byte[] yuv = QrImageUtils.getYuvFromBitmap(width, height, bitmap);
            Result result = QrImageUtils.decodeQrCode(yuv, width, height);
            if (result != null) {
                callback.decodeSucceed(result);
            } else {
                callback.decodeFail(2, "qr code not found");
            }
        } catch (IOException | RuntimeException ex) {
            // Any IOException or runtime exception becomes code 3; a null exception message is
            // passed on as the text "null".
            callback.decodeFail(3, String.valueOf(ex.getMessage()));
        }
    }
}
