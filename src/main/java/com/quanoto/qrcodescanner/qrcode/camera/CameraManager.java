/*
 * Holds one shared android.hardware.Camera: init() creates the instance, openDriver() opens the
 * back camera and binds it to a SurfaceHolder, the preview and frame methods drive it, and
 * closeDriver() releases it. Camera methods are synchronized on the one instance and, apart from
 * openDriver, do nothing while no camera is open.
 */
package com.quanoto.qrcodescanner.qrcode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理单例：打开后置相机并把预览显示到SurfaceHolder上，控制闪光灯，逐帧取预览数据。
 */
public final class CameraManager {

    private static CameraManager instance;

    private Camera camera;

    /**
     * 初始化单例
     */
    public static void init() {
        if (instance == null) {
            instance = new CameraManager();
        }
    }

    /**
     * Null until init() has run.
     */
    public static CameraManager get() {
        return instance;
    }

    /**
     * 打开后置相机并设置预览显示；没有后置相机时抛出IOException。
     */
    public synchronized void openDriver(Context context, SurfaceHolder holder) throws IOException {
        // A second call while the camera is open skips opening and only rebinds the preview to the
        // new holder.
        if (camera == null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
                Camera.getCameraInfo(id, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    // The first back-facing id wins; info keeps that camera's data for the
                    // orientation step because the loop breaks here.
                    camera = Camera.open(id);
                    break;
                }
            }
            if (camera == null) {
                throw new IOException("no back camera");
            }
            // getRotation() is 0 to 3, so times 90 gives degrees. Example: sensor 90 and rotation
            // 90 give (90 - 90 + 360) % 360 = 0; rotation 0 gives 90. The +360 keeps the value
            // non-negative before the modulo.
            int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
            camera.setDisplayOrientation((info.orientation - rotation + 360) % 360);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only where supported; otherwise the camera keeps its default
            // mode.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        }
        camera.setPreviewDisplay(holder);
    }

    /**
     * 打开或关闭闪光灯（不支持常亮的相机不做处理）
     */
    public synchronized void setFlashLight(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
        }
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * 关闭相机
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            // Clears any requested frame callback before the preview stops and the camera is
            // released; a later openDriver opens it again.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public synchronized void stopPreview() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /**
     * 请求下一帧预览数据，回调中带有帧的宽高（预览尺寸）
     */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }
}
