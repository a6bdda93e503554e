/*
 * Drives scanning from the main looper with a background "qr-decode" thread: one preview frame is
 * requested, decoded on that thread, and the outcome comes back as a message to the view's
 * handler. A failure requests the next frame; a success stops the loop until
 * restartPreviewAndDecode runs again. CameraManager.init() must have run first, since the
 * constructor already starts the loop.
 */
package com.quanoto.qrcodescanner.qrcode.decode;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.quanoto.qrcodescanner.qrcode.camera.CameraManager;
import com.quanoto.qrcodescanner.qrcode.image.QrImageUtils;

/**
 * 扫描控制Handler：开始预览，把预览帧交给解码线程，解码成功后把结果交给扫描界面。
 */
public final class CaptureHandler extends Handler {

    private static final int DECODE_SUCCEEDED = 1;
    private static final int DECODE_FAILED = 2;

    private final CaptureView view;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private boolean running;

    /**
     * Reads the current preview size with each frame so the decoder gets dimensions matching the
     * buffer.
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            decodeHandler.post(() -> decode(data, size.width, size.height));
        }
    };

    public CaptureHandler(CaptureView view) {
        super(Looper.getMainLooper());
        this.view = view;
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        restartPreviewAndDecode();
    }

    /**
     * 在解码线程中解析一帧，结果发回扫描界面的Handler
     */
    private void decode(byte[] data, int width, int height) {
        // A null buffer counts as a failed decode, which leads to another frame request.
        Result result = data == null ? null : QrImageUtils.decodeQrCode(data, width, height);
        Handler handler = view.getCaptureHandler();
        if (handler != null) {
            Message.obtain(handler, result != null ? DECODE_SUCCEEDED : DECODE_FAILED, result).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops messages that arrive after a success or after quitSynchronously.
        if (!running) {
            return;
        }
        if (msg.what == DECODE_SUCCEEDED) {
            // 解码成功后停止取帧，直到restartPreviewAndDecode()重新开始
            running = false;
            view.handleDecode((Result) msg.obj);
        } else if (msg.what == DECODE_FAILED) {
            CameraManager.get().requestPreviewFrame(previewCallback);
        }
    }

    /**
     * 停止预览与解码并等待解码线程结束
     */
    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        // Waits at most 500 ms for the decode thread; an interrupt ends the wait early and is
        // restored on the calling thread.
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Removes results already queued so none are handled after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /**
     * 重新开始预览和解码
     */
    public void restartPreviewAndDecode() {
        running = true;
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(previewCallback);
    }
}
