/*
 * Runs a camera QR-code scanner for adding a device, and can also decode a code from a picked
 * photo. On each resume the surface view is inflated from its stub once. The camera then opens at
 * once if the surface is already ready, or later from surfaceCreated. Opening runs on an io
 * thread, and the CaptureHandler is built on the main thread afterwards. Decoded results arrive in
 * handleDecode, which either moves to the success page with the code or shows a hint and restarts
 * decoding through resetScan. onPause undoes all of it, so the next onResume starts the cycle
 * again with a fresh handler.
 */
package com.synevia.phnixhome.view.addDev;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.Result;
import com.quanoto.qrcodescanner.qrcode.camera.CameraManager;
import com.quanoto.qrcodescanner.qrcode.decode.CaptureHandler;
import com.quanoto.qrcodescanner.qrcode.decode.CaptureView;
import com.quanoto.qrcodescanner.qrcode.decode.DecodeImageCallback;
import com.quanoto.qrcodescanner.qrcode.decode.DecodeImageThread;
import com.synevia.baselib.util.AccountValidator;
import com.synevia.baselib.util.Logger;
import com.synevia.baselib.util.PhotoPicker;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.model.device.DeviceDescription;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 扫描二维码Fragment
 * 扫描到的二维码结果直接返回给本Fragment处理。
 */
public class AddScanDevCodeFragment extends BaseTobBarFragment implements SurfaceHolder.Callback, CaptureView {
    static final String TAG = "AddScanDevCodeFragment";

    private Unbinder unbinder;
    @BindView(R.id.scan_btn_flash)
    ImageView mflashBtn;
    @BindView(R.id.scan_view_stub)
    ViewStub surfaceViewStub;
    SurfaceView surfaceView;
    /**
     * Read from the "devDes" argument in createContentView and passed unchanged to the success
     * page when a valid code is scanned.
     */
    DeviceDescription deviceDescription;

    /**
     * Loading tip shown while the camera opens; openCamera and onPause use it, so
     * createContentView must have built it first.
     */
    private QMUITipDialog loadingDialog;

    /**
     * Mirrors the state last sent to CameraManager.setFlashLight; it starts false and flips on
     * each toggle.
     */
    private boolean flashOn = false;
    /**
     * capture handler负责进行二维码的识别
     */
    private CaptureHandler captureHandler;
    /**
     * True between surfaceCreated and either surfaceDestroyed or onPause. It decides whether
     * setupSurfaceView opens the camera directly or waits for the callback, and it keeps
     * surfaceCreated from opening twice.
     */
    private boolean surfaceReady;

    /**
     * Handed to DecodeImageThread for photo decoding; built once per fragment with this fragment
     * as its argument.
     */
    private DecodeImageCallback resultCallback = new ScanCodeResultListener(this);


    /**
     * Stores the description under "devDes", the key createContentView reads it back from.
     */
    public static AddScanDevCodeFragment newInstance(final DeviceDescription deviceDescription) {
        Bundle args = new Bundle();
        args.putParcelable("devDes", deviceDescription);
        AddScanDevCodeFragment fragment = new AddScanDevCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 打开相机开始扫描二维码
     */
    private void openCamera(final SurfaceHolder surfaceHolder) {
        // subscribeOn moves the whole create block, and so openDriver, onto an io thread. The
        // empty string only signals that opening finished, and delay holds that signal 200 ms
        // before the main-thread consumer runs. The last consumer shows the loading dialog at
        // subscription; the success and error paths both dismiss it.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                CameraManager.get().openDriver(getContext(), surfaceHolder);
                emitter.onNext("");
            }
        }).delay(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The handler is built only after the 200 ms delayed emission, and only if
                        // none exists yet. getCaptureHandler() returns null until then.
                        if (captureHandler == null) {
                            captureHandler = new CaptureHandler(AddScanDevCodeFragment.this);
                        }
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure from openDriver ends here: the page leaves the back stack
                        // and a no-camera toast appears.
                        loadingDialog.dismiss();
                        Logger.error(TAG, "", throwable);
                        popBackStack();
                        Toast.makeText(getContext(), "未检测到相机", Toast.LENGTH_SHORT).show();
                    }
                }, new Action() {
                    // Empty because create never calls onComplete, so the chain ends after its
                    // single value.
                    @Override
                    public void run() {

                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadingDialog.show();
                    }
                });

    }


    /**
     * 创建SurfaceView来显示相机中的数据
     */
    private void setupSurfaceView() {
        // A ViewStub can be inflated only once, so this null check keeps later resumes reusing the
        // first inflated view.
        if (surfaceView == null) {
            surfaceViewStub.setLayoutResource(R.layout.surface_view);
            surfaceView = (SurfaceView) surfaceViewStub.inflate();
        }
        final SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived (surfaceReady still true) the camera opens now; otherwise
        // surfaceCreated will open it. onPause removes the callback and clears the flag, so each
        // resume registers at most one callback.
        if (surfaceReady) {
            openCamera(surfaceHolder);
        } else {
            //SurfaceHolder.Callback, 这是一个监听接口，用来监听surface的变化，包括surface的创建，格式、大小的变化，以及销毁。
            //SurfaceHolder addCallback()添加一个SurfaceHolder.Callback。一旦Surface绘图层被赋，可以知道surface的各种变化。
            surfaceHolder.addCallback(this);
        }
        // onPause hid the view; a SurfaceView has no surface while hidden, so showing it again is
        // what brings surfaceCreated.
        surfaceView.setVisibility(View.VISIBLE);
    }

    private void toggleFlash() {
        // The camera gets the new state before the flag flips, so an exception from setFlashLight
        // leaves flashOn matching the last applied state.
        CameraManager.get().setFlashLight(!flashOn);
        flashOn = !flashOn;
    }


    /**
     * Start decode the next code
     */
    final void resetScan() {
        // No-op before the delayed open has built the handler and after onPause cleared it. An
        // exception while restarting is only printed, and decoding then stays stopped.
        if (captureHandler != null) {
            try {
                captureHandler.restartPreviewAndDecode();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return The handler that we should send decode messages to
     */
    @Override
    public Handler getCaptureHandler() {
        // Also null again after onPause clears captureHandler.
        return captureHandler;
    }

    /**
     * 显示非法二维码对话框 确定后恢复扫描状态
     */
    final void showInvalidBarcodeDialog() {
        // Decoding stays stopped while this dialog is open and resumes only through its OK action.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(getString(R.string.title_prompt))
                .setMessage(getString(R.string.tips_illegal_barcode))
                .addAction(R.string.btn_ok, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        resetScan();
                    }
                })
                .show();
    }

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_scan_dev_code, null);
        setTopBarTitleRes(R.string.btn_scan_dev_code);
        unbinder = ButterKnife.bind(this, rootView);
        // Initialises CameraManager here; the camera, flash and pause code all reach it through
        // CameraManager.get().
        CameraManager.init();
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceDescription = bundle.getParcelable("devDes");
        }
        loadingDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.wating))
                .create();
        return rootView;
    }


    @OnClick(R.id.scan_btn_flash)
    void flashClick() {
        toggleFlash();
    }

    @OnClick(R.id.scan_btn_photo)
    void photoClick() {
        // 765 is the request code that onActivityResult matches to recognise the photo result.
        PhotoPicker.pickPhoto(this, 765);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 765 is handled. The picked image's Uri is decoded on a new plain thread,
        // and the outcome goes to resultCallback, not straight to handleDecode.
        if (requestCode == 765) {
            if (data != null) {
                DecodeImageThread decodeTask = new DecodeImageThread(getActivity(), data.getData(), resultCallback);
                new Thread(decodeTask).start();
            } else {
                // A null Intent means no photo came back, so only an error tip is shown.
                showErrorTip(getString(R.string.tips_selec_photo_failed));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings from createContentView; a second unbind would throw.
        unbinder.unbind();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Teardown runs also when the page pauses before the delayed open has emitted and built
        // captureHandler: the loading dialog goes and a camera opened by then is released.
        loadingDialog.dismiss();
        // A failure anywhere in teardown is logged, and the page then leaves the back stack.
        try {
            if (captureHandler != null) {
                captureHandler.quitSynchronously();
            }
            // Cleared so the next onResume builds a new handler once the camera reopens.
            captureHandler = null;
            surfaceReady = false;
            if (surfaceView != null) {
                // Removing the callback keeps a recreated surface from reopening the camera while
                // paused.
                surfaceView.getHolder().removeCallback(this);
                surfaceView.setVisibility(View.INVISIBLE);
            }
            CameraManager.get().closeDriver();
        } catch (Exception e) {
            Logger.error(TAG, e);
            popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from the surface, because onPause closed the camera.
        setupSurfaceView();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {


    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second surfaceCreated opening the camera while it is already opening or
        // open.
        if (!surfaceReady) {
            surfaceReady = true;
            openCamera(holder);
            Logger.log(TAG, "surface created");
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is reset here; the camera is closed in onPause.
        surfaceReady = false;

    }

    /**
     * Handles a decoded barcode: a valid device code opens the next page,
     * anything else shows a hint and resumes scanning.
     *
     * @param rawResult The contents of the barcode.
     */
    @Override
    public void handleDecode(Result rawResult) {
        // A null result or empty text counts as unreadable: a tip is shown and decoding restarts
        // at once, with no dialog.
        if (rawResult == null || TextUtils.isEmpty(rawResult.getText())) {
            showErrorTip(getString(R.string.tips_could_not_read_qr_code));
            resetScan();
        } else {
            Logger.log(TAG, rawResult.getText());
            // Only text accepted by AccountValidator.isValidDeviceCode advances; it goes with the
            // device description to AddDevScanSuccessFragment.
            if (AccountValidator.isValidDeviceCode(rawResult.getText())) {
                startFragment(AddDevScanSuccessFragment.newInstance(deviceDescription, rawResult.getText()));
            } else {
                // 显示提示对话框 恢复扫描
                showInvalidBarcodeDialog();
            }
        }
    }


}
