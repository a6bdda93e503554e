/*
 * Drives the add-device flow end to end under Robolectric, from the home "+" through to a bound
 * device. Each test checks what the server received, what DeviceManager holds and what the home
 * list shows. Tests build an account, log in and open the type list with the shared helpers, then
 * step through fragments with view(), tapType() and idle(). idle() runs the main looper, so the
 * work a click posts has finished before the next assertion. Photo scans answer the picker through
 * pickPhoto() with a PNG from qrPhoto() or photo(), fix() supplies locations and wifi() sets the
 * connected network. Tests that swap RxJava's computation scheduler depend on resetRx() to undo
 * the swap after them.
 */
package com.synevia.phnixhome;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quanoto.qrcodescanner.qrcode.camera.CameraManager;
import com.synevia.baselib.base.BaseFragment;
import com.synevia.phnixhome.activity.AddDeviceActivity;
import com.synevia.phnixhome.activity.MainActivity;
import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.view.addDev.AddDevScanSuccessFragment;
import com.synevia.phnixhome.view.addDev.AddDevWifiFragment;
import com.synevia.phnixhome.view.addDev.AddScanDevCodeFragment;
import com.synevia.phnixhome.view.addDev.AddWaterHeaterTipsFragment;
import com.synevia.phnixhome.view.addDev.AddWaterPurifieri8ConnFragment;
import com.synevia.phnixhome.view.addDev.AddWaterPurifieri8Fragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.server.AppServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J9 (a water heater through a picked photo holding its QR code) and J10 (a water purifier through
 * Gizwits onboarding), from the home "+" of a logged-in user. Pictures are decoded for real, so the
 * tests draw natively.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddDeviceTest extends AppTestSupport {

    /**
     * Some tests install a TestScheduler that is never advanced or is advanced by hand; without
     * this reset the next test would inherit it and its timers would never fire.
     */
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /**
     * Type 0 is the water heater, which goes to a tips step and then to scanning; each permission
     * is granted just before the tap that leads to the step using it.
     */
    @Test
    public void addWaterHeaterFromAPickedPhoto() throws Exception {
        AppServerStub.User user = account("13800000009", "secret9");
        MainActivity main = home(user);
        AddDeviceActivity add = openAddDevice(main);

        tapType(add, 0);
        assertTrue(add.getCurrentFragment() instanceof AddWaterHeaterTipsFragment);
        grant(Manifest.permission.CAMERA);
        view(add, R.id.btn_scan_qrcode).performClick();
        idle();
        assertTrue(add.getCurrentFragment() instanceof AddScanDevCodeFragment);

        // WF followed by ten characters passes the check, while "WF12345" in
        // scannedCodesAreValidated, with five after WF, is rejected.
        pickPhoto(add, qrPhoto("WF12345ABCDE"));
        // The picked picture is handled off the test thread, so the test polls for the confirm
        // step rather than asserting straight after the result is delivered.
        waitFor("confirm screen", () -> add.getCurrentFragment() instanceof AddDevScanSuccessFragment);
        assertTrue(visibleTexts(add.getCurrentFragment().getView()).contains("Device ID: WF12345ABCDE"));
        ((EditText) view(add, R.id.add_success_dev_name)).setText("Bathroom heater");

        // Location permissions come just before the bind tap; two fixes are then fed, and the
        // server must still see exactly one bind request.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        view(add, R.id.add_success_dev_btn).performClick();
        idle();
        fix(31.23, 121.47);
        fix(31.24, 121.48);
        waitFor("bind and close", add::isFinishing);

        List<String> binds = requestsTo("device/bound.json");
        assertEquals("bound once", 1, binds.size());
        // The bind body is matched as JSON text and must carry the logged-in user's id as a quoted
        // string.
        assertTrue(binds.get(0), binds.get(0).contains("\"user_id\":\"" + user.id + "\""));
        // The server keeps devices per user id and then per device id; it stores the type as the
        // string "1", and DeviceInfo holds it as the int 1.
        AppServerStub.Device device = server.devices.get(user.id).get("WF12345ABCDE");
        assertEquals("1", device.type);
        assertEquals("Bathroom heater", device.nickName);
        DeviceInfo added = DeviceManager.getInstance().getDevices().get(0);
        assertEquals("WF12345ABCDE", added.getDeviceId());
        assertEquals(1, added.getType());
        // homeTexts lays out the home list first, so the new row is bound before its text is read.
        assertTrue(homeTexts(main).contains("Bathroom heater"));
    }

    @Test
    public void addWaterPurifierByOnboarding() {
        // With "home-wifi" connected and a password remembered under the key "wifi-" plus the
        // SSID, the Wi-Fi step must prefill both fields.
        wifi("home-wifi");
        prefs().put("wifi-home-wifi", "oldpass");
        MainActivity main = home(account("13800000010", "secret10"));
        AddDeviceActivity add = openAddDevice(main);

        tapType(add, 1);
        assertTrue(add.getCurrentFragment() instanceof AddDevWifiFragment);
        assertEquals("home-wifi", field(add, R.id.add_dev_wifi_ssid_inputWrapper).getText().toString());
        assertEquals("oldpass", field(add, R.id.add_dev_wifi_passwd_inputWrapper).getText().toString());
        field(add, R.id.add_dev_wifi_passwd_inputWrapper).setText("wifipass");
        view(add, R.id.btn_next).performClick();
        idle();
        // Pressing next stores the edited password under the same per-SSID key, overwriting
        // "oldpass".
        assertEquals("wifipass", prefs().getString("wifi-home-wifi"));
        assertTrue(add.getCurrentFragment() instanceof AddWaterPurifieri8Fragment);
        assertTrue(visibleTexts(add.getCurrentFragment().getView()).contains("Add Water purifier i8"));
        view(add, R.id.btn_next).performClick();
        idle();
        assertTrue(add.getCurrentFragment() instanceof AddWaterPurifieri8ConnFragment);

        // Four seconds of looper time let the Gizwits onboarding report its device;
        // onboardPurifier in the base class waits the same span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(add.isFinishing());
        assertEquals(1, GizWifiSDK.sharedInstance().getDeviceList().size());
        DeviceInfo added = DeviceManager.getInstance().getDevices().get(0);
        assertEquals(GizWifiSDK.sharedInstance().getDeviceList().get(0).getDid(), added.getDeviceId());
        // Type 1 is the water heater and 3 the purifier i8, so the type recorded depends on the
        // path taken.
        assertEquals(3, added.getType());
        assertTrue(homeTexts(main).contains("Water Purifier i8"));
    }

    @Test
    public void typeListComesFromTheAsset() {
        AddDeviceActivity add = openAddDevice(home(account("13800000011", "secret11")));
        RecyclerView list = (RecyclerView) view(add, R.id.recyclerview);
        // The adapter order is the order of the type list, and positions 0 to 2 are the ones
        // tapType uses elsewhere.
        assertEquals(3, list.getAdapter().getItemCount());
        String[] names = {"Water heater 760", "Water purifier i8", "Water purifier r8"};
        int[] icons = {R.drawable.ic_dev_water_heater_760, R.drawable.ic_dev_water_purifier_i8, R.drawable.ic_dev_water_purifier_r8};
        for (int i = 0; i < 3; i++) {
            // View holders exist only because openAddDevice laid out the window; without that this
            // lookup would return null.
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) item.findViewById(R.id.item_add_dev_name)).getText().toString());
            ImageView icon = item.findViewById(R.id.item_add_dev_icon);
            // Icons are compared by the resource id the drawable shadow recorded, not by pixels.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Position 2 is the r8, which shares the i8's Wi-Fi step.
        tapType(add, 2);
        assertTrue("r8 takes the Wi-Fi path", add.getCurrentFragment() instanceof AddDevWifiFragment);
    }

    @Test
    public void scannedCodesAreValidated() throws Exception {
        AppServerStub.User user = account("13800000012", "secret12");
        AddDeviceActivity add = openAddDevice(home(user));
        tapType(add, 0);
        grant(Manifest.permission.CAMERA);
        view(add, R.id.btn_scan_qrcode).performClick();
        idle();

        // a code of another shape: the illegal-code dialog, whose OK goes back to scanning
        pickPhoto(add, qrPhoto("WF12345"));
        // Any dialog counts here, because the first dialog to appear is the illegal-code one.
        waitFor("illegal-code dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("This is not a valid device code"));
        click(dialog, "OK");
        assertFalse(dialog.isShowing());
        assertTrue(add.getCurrentFragment() instanceof AddScanDevCodeFragment);

        // a picture without a code: a tip, still scanning
        pickPhoto(add, photo(new boolean[1][1]));
        // Compared by identity with the earlier dialog, so the wait ends only once a new dialog
        // has appeared.
        waitFor("tip", () -> ShadowDialog.getLatestDialog() != dialog);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Could not read a QR code"));
        assertTrue(add.getCurrentFragment() instanceof AddScanDevCodeFragment);

        // a valid code, bound under the default name without its spaces
        pickPhoto(add, qrPhoto("WFabcdefghij"));
        waitFor("confirm screen", () -> add.getCurrentFragment() instanceof AddDevScanSuccessFragment);
        // The name field keeps its default, the type's name; the server then receives it with its
        // spaces removed, "Waterheater760".
        assertEquals("Water heater 760", ((EditText) view(add, R.id.add_success_dev_name)).getText().toString());
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        view(add, R.id.add_success_dev_btn).performClick();
        // Here one fix is enough to bind.
        fix(31.23, 121.47);
        waitFor("bind and close", add::isFinishing);
        assertEquals("Waterheater760", server.devices.get(user.id).get("WFabcdefghij").nickName);
    }

    /** Leaving the scan page while its camera opens releases the camera and the loading tip. */
    @Test
    public void scanPageLeftWhileTheCameraOpens() throws Exception {
        // Registers a back-facing camera at index 0 so the scan page has a camera to open; the
        // finally block clears it so later tests start without it.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        try {
            AddDeviceActivity add = openAddDevice(home(account("13800000016", "secret16")));
            tapType(add, 0);
            grant(Manifest.permission.CAMERA);
            view(add, R.id.btn_scan_qrcode).performClick();
            idle();
            // the page's short delay after opening the camera does not run out
            RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
            // Robolectric creates no real surface, so each registered callback's surfaceCreated is
            // called by hand; this starts the camera opening and shows the loading dialog.
            SurfaceView surface = find(add.getCurrentFragment().getView(), SurfaceView.class);
            for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(surface.getHolder());
            }
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // CameraManager's private "camera" field is read by reflection and polled until set,
            // since the camera opens without blocking this thread.
            Field opened = CameraManager.class.getDeclaredField("camera");
            opened.setAccessible(true);
            waitFor("camera open", () -> {
                try {
                    return opened.get(CameraManager.get()) != null;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
            Camera camera = (Camera) opened.get(CameraManager.get());

            // Back returns to the tips step, and the checks below require that the loading dialog
            // is dismissed and the camera released through its shadow.
            add.onBackPressed();
            idle();
            assertTrue(add.getCurrentFragment() instanceof AddWaterHeaterTipsFragment);
            assertFalse(loading.isShowing());
            assertTrue(shadowOf(camera).isReleased());
        } finally {
            ShadowCamera.clearCameraInfo();
        }
    }

    /** Without Wi-Fi, next waits for a network name; the one typed in is handed on. */
    @Test
    public void withoutWifiTheTypedNetworkIsUsed() throws Exception {
        // No wifi() call is made here, so no connection info is set.
        AddDeviceActivity add = openAddDevice(home(account("13800000013", "secret13")));
        tapType(add, 1);
        // Next with no connected network stays on the Wi-Fi step and shows a dialog.
        view(add, R.id.btn_next).performClick();
        idle();
        assertTrue(add.getCurrentFragment() instanceof AddDevWifiFragment);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先连接WiFi"));

        field(add, R.id.add_dev_wifi_ssid_inputWrapper).setText("home-wifi");
        field(add, R.id.add_dev_wifi_passwd_inputWrapper).setText("wifipass");
        // taps within 800 ms of the last are dropped
        Thread.sleep(900);
        view(add, R.id.btn_next).performClick();
        idle();
        assertTrue(add.getCurrentFragment() instanceof AddWaterPurifieri8Fragment);
        // The typed SSID decides the key, so the password is saved under "wifi-home-wifi" just as
        // with a connected network.
        assertEquals("wifipass", prefs().getString("wifi-home-wifi"));
        view(add, R.id.btn_next).performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(add.isFinishing());
        assertEquals(1, GizWifiSDK.sharedInstance().getDeviceList().size());
    }

    @Test
    public void onboardingTimesOutAfter90SecondsAndStopsWhenLeft() {
        // The frozen clock is installed before the screens open, so the onboarding timeout is
        // scheduled on it and only moves when advanced by hand.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        wifi("home-wifi");
        AddDeviceActivity add = toConnectScreen();

        // the device never answers while the looper's clock stands still
        clock.advanceTimeBy(88, TimeUnit.SECONDS);
        idle();
        assertEquals(View.INVISIBLE, view(add, R.id.btn_rery).getVisibility());
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
        assertEquals(View.VISIBLE, view(add, R.id.btn_rery).getVisibility());
        assertTrue(visibleTexts(add.getCurrentFragment().getView()).contains("Device not found. Check the device and Wi-Fi, then retry."));
        // retry searches again
        view(add, R.id.btn_rery).performClick();
        idle();
        assertEquals(View.INVISIBLE, view(add, R.id.btn_rery).getVisibility());
        assertTrue(visibleTexts(add.getCurrentFragment().getView()).contains("Searching for the device…"));

        // leaving the screen stops the onboarding it started
        add.onBackPressed();
        idle();
        // The same four seconds that finish onboarding elsewhere pass here, yet no device turns
        // up, so the onboarding stopped when the screen was left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(add.getCurrentFragment() instanceof AddWaterPurifieri8Fragment);
        assertTrue(GizWifiSDK.sharedInstance().getDeviceList().isEmpty());
        assertTrue(DeviceManager.getInstance().getDevices().isEmpty());
    }

    /** Purifier type, Wi-Fi screen, tips, connect screen. */
    private AddDeviceActivity toConnectScreen() {
        AddDeviceActivity add = openAddDevice(home(account("13800000013", "secret13")));
        tapType(add, 1);
        view(add, R.id.btn_next).performClick();
        idle();
        view(add, R.id.btn_next).performClick();
        idle();
        assertTrue(add.getCurrentFragment() instanceof AddWaterPurifieri8ConnFragment);
        return add;
    }

    /** Launcher to the home tab, logged in, with the device list loaded. */
    private MainActivity home(AppServerStub.User user) {
        // The stored login state lets LoginActivity go on to MainActivity, which startNext then
        // builds from the intent it recorded.
        loggedIn(user);
        launch();
        MainActivity main = startNext(MainActivity.class);
        // The home tab counts as ready only once the device list request appears in the server
        // log.
        waitFor("device list", () -> requested("device/deviceList.json"));
        idle();
        return main;
    }

    /** The home "+", then the type list loaded from the asset. */
    private AddDeviceActivity openAddDevice(MainActivity main) {
        // This top-bar button is the home "+" that opens AddDeviceActivity.
        main.findViewById(R.id.topbar_right_about_button).performClick();
        AddDeviceActivity add = startNext(AddDeviceActivity.class);
        // The list fills asynchronously, so this waits until the adapter has all three types.
        waitFor("type list", () -> {
            RecyclerView list = (RecyclerView) view(add, R.id.recyclerview);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });
        // The layout is needed so that findViewHolderForAdapterPosition returns holders for the
        // type rows.
        layout(add.getWindow().getDecorView());
        return add;
    }

    private void tapType(AddDeviceActivity add, int position) {
        // The list is taken from the first added fragment, which holds the type list, instead of
        // from the current step.
        RecyclerView list = (RecyclerView) add.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Answers the photo picker the scan screen opened with the given picture. */
    private static void pickPhoto(AddDeviceActivity activity, Uri photo) {
        // The photo button starts an activity for a result; the shadow records that request, and
        // the code below answers it with RESULT_OK and the picture's Uri as data.
        view(activity, R.id.scan_btn_photo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** A PNG of a QR code holding text, as a camera app would save it. */
    private static Uri qrPhoto(String text) throws Exception {
        // ZXing's BitMatrix.get takes the column first and then the row, so it is copied into
        // dark[y][x] rows, which photo() expects.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        boolean[][] dark = new boolean[matrix.getHeight()][matrix.getWidth()];
        for (int y = 0; y < dark.length; y++) {
            for (int x = 0; x < dark[y].length; x++) {
                dark[y][x] = matrix.get(x, y);
            }
        }
        return photo(dark);
    }

    private static Uri photo(boolean[][] dark) throws Exception {
        // Only a single-row pattern is scaled by 400, turning a 1 by 1 input into 400 by 400
        // pixels; any other pattern maps one cell to one pixel.
        int scale = dark.length == 1 ? 400 : 1;
        Bitmap bitmap = Bitmap.createBitmap(dark[0].length * scale, dark.length * scale, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                bitmap.setPixel(x, y, dark[y / scale][x / scale] ? Color.BLACK : Color.WHITE);
            }
        }
        // The file is written to the app's cache directory and handed over as a file Uri.
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect and the modules keep
            // their exact colours.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** One fix from the provider the app listens to. */
    private static void fix(double latitude, double longitude) {
        // A GPS location stamped with the current time is passed to simulateLocation, and idle()
        // then runs any callbacks it posted.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    private static void wifi(String ssid) {
        WifiManager manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Only the SSID is set on the connection info; every other field keeps the shadow's
        // default.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(manager).setConnectionInfo(info);
    }

    /** A view of the step on show (hidden steps keep their views). */
    private static View view(AddDeviceActivity add, int id) {
        // Only the current step's view is searched, so an id shared by several steps, such as
        // btn_next, resolves to the one on show.
        BaseFragment current = add.getCurrentFragment();
        return current.getView().findViewById(id);
    }

    private static EditText field(AddDeviceActivity add, int wrapperId) {
        // The ids passed in are those of the TextInputLayout wrappers, and the text is read from
        // their inner EditText.
        return ((TextInputLayout) view(add, wrapperId)).getEditText();
    }

    private static List<String> homeTexts(MainActivity main) {
        // Pending work runs first, then a layout pass, so new rows are bound before their texts
        // are collected.
        idle();
        RecyclerView list = main.findViewById(R.id.home_rcyv);
        layout(list.getRootView());
        return visibleTexts(list);
    }

    private static List<String> requestsTo(String path) {
        List<String> found = new ArrayList<>();
        for (String r : requests()) {
            // Log entries are a path followed by a body, so a prefix match on the API path picks
            // out every call to that endpoint.
            if (r.startsWith("/cloudservice/api/app/" + path)) found.add(r);
        }
        return found;
    }

    private static void click(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
        idle();
    }

    private static boolean clickText(View view, String text) {
        // The text must match exactly; when performClick returns false, meaning the view had no
        // listener, the search goes on through later siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
