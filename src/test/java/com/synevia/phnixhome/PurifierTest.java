/*
 * Drives the purifier screen through Robolectric as a user would: log in, onboard a purifier,
 * reach it from the home list, then check the texts the screen derives from the device's data
 * points and the data points its controls write back. Input goes in through report, which writes
 * one data point with GizWifiDevice.write and then idles, and through clicks on views, dialogs and
 * the popup menu. Output is read from views with text, row and rowDays, and from the device's
 * private dataPoints map with point. Every read of a RecyclerView row lays the list out first,
 * since view holders exist only after layout.
 */
package com.synevia.phnixhome;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.synevia.phnixhome.activity.DeviceActivity;
import com.synevia.phnixhome.activity.MainActivity;
import com.synevia.phnixhome.activity.WebViewActivity;
import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.model.device.DeviceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the purifier i8 screen on a purifier onboarded on the Gizwits stand-in. */
public class PurifierTest extends AppTestSupport {

    /**
     * One flow on a single screen, in order: status, power off, filter 1 reset, rename, buy link;
     * each step relies on the state the step before left, such as its dialog being the latest one
     * shown.
     */
    @Test
    public void purifierScreenShowsAndControlsTheDevice() throws Exception {
        loggedIn(account("13800000002", "secret2"));
        GizWifiDevice purifier = onboardPurifier();
        DeviceActivity screen = openFromHome(purifier.getDid());

        // status read on subscribe: TDS 35, standby, 120 h, filter 1: 4320 - 1200 h = 130 days
        assertEquals("Water quality: excellent", text(screen, R.id.waterpurifier_quality_tv));
        assertEquals("当前状态・待机", text(screen, R.id.waterpurifier_state_tv));
        assertEquals("Total work time: 120 h", text(screen, R.id.waterpurifier_work_time));
        assertEquals("130 days left", rowDays(screen, 0));
        assertEquals("620 days left", rowDays(screen, 2));

        // power off: written to the device and shown
        assertTrue(screen.findViewById(R.id.waterpurifier_action_power).performClick());
        idle();
        // point reads the device's own map, so this checks that the click stored Boolean false
        // under "Switch", not only that the view changed; assertEquals(Object, Object) fails on a
        // string or a number.
        assertEquals(false, point(purifier, "Switch"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.waterpurifier_off_layout).getVisibility());

        // filter 1 reset after its confirm dialog
        row(screen, 0).findViewById(R.id.item_bottom_list_wpurifier_i8_reset).performClick();
        // getLatestDialog returns the dialog shown last, so no other dialog may open between the
        // reset click and here.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(confirm.getWindow().getDecorView()).contains("Reset the PP filter? Do this after fitting a new one."));
        click(confirm, "Reset");
        idle();
        // The 0 is boxed to Integer and compared with equals, so the reset must store an Integer
        // 0; a Long 0 would fail.
        assertEquals(0, point(purifier, "UsedTime_Filter1"));
        // After the reset the whole 4320 h lifetime is left: 4320 / 24 = 180 days.
        assertEquals("180 days left", rowDays(screen, 0));

        // rename from the top-bar menu
        screen.findViewById(R.id.empty_button).performClick();
        // The top-bar menu must be a popup window whose content view is a ListView, or the cast
        // fails.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        Dialog rename = ShadowDialog.getLatestDialog();
        find(rename.getWindow().getDecorView(), EditText.class).setText("Kitchen");
        click(rename, "OK");
        idle();
        // The new name is checked on both the SDK device alias and the app's DeviceInfo remark, so
        // the rename has to reach both.
        assertEquals("Kitchen", purifier.getAlias());
        assertEquals("Kitchen", DeviceManager.getInstance().getDevices().get(0).getRemark());

        // buy link of the RO filter
        row(screen, 2).findViewById(R.id.item_bottom_list_wpurifier_i8_buy).performClick();
        WebViewActivity web = startNext(WebViewActivity.class);
        assertEquals("https://flagship.example/", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void qualityBandsAndFilterDays() throws Exception {
        loggedIn(account("13800000002", "secret2"));
        GizWifiDevice purifier = onboardPurifier();
        DeviceActivity screen = openFromHome(purifier.getDid());
        ImageView icon = screen.findViewById(R.id.waterpurifier_quality_imv);

        // Each row is TDS, label and icon resource; the values sit on both sides of each boundary,
        // so the bands are up to 50 excellent, 51 to 100 good, 101 to 200 fair, above 200 poor.
        Object[][] bands = {
                {50, "Water quality: excellent", R.drawable.ic_water_purifier_quality_good},
                {51, "Water quality: good", R.drawable.ic_water_purifier_quality_well},
                {100, "Water quality: good", R.drawable.ic_water_purifier_quality_well},
                {101, "Water quality: fair", R.drawable.ic_water_purifier_quality_general},
                {200, "Water quality: fair", R.drawable.ic_water_purifier_quality_general},
                {201, "Water quality: poor", R.drawable.ic_water_purifier_quality_bad}};
        for (Object[] band : bands) {
            report(purifier, "PureWaterTDS", band[0]);
            assertEquals("TDS " + band[0], band[1], text(screen, R.id.waterpurifier_quality_tv));
            // getCreatedFromResId gives the resource the shown drawable was loaded from, so the
            // icon is compared by resource id.
            assertEquals("TDS " + band[0], band[2], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // filter 1 lifetime 4320 h: days are whole days left; replace once 1% (43.2 h) or less is left
        report(purifier, "UsedTime_Filter1", 4320 - 47);
        assertEquals("1 days left", rowDays(screen, 0));
        // 43 h left: still 1 day, but 43 is at most 43.2 h, so the warning is added.
        report(purifier, "UsedTime_Filter1", 4320 - 43);
        assertEquals("1 days left, replace it soon", rowDays(screen, 0));
        // 5000 h used is past the 4320 h lifetime; the negative remainder must show as 0 days with
        // the warning.
        report(purifier, "UsedTime_Filter1", 5000);
        assertEquals("0 days left, replace it soon", rowDays(screen, 0));
        // A lifetime of 0 for filter 2 must still give 0 days with the warning rather than fail on
        // it.
        report(purifier, "LifeTime_Filter2", 0);
        assertEquals("0 days left, replace it soon", rowDays(screen, 1));

        // the wave narrowed mid-scroll, as when the screen turns, keeps drawing
        View wave = screen.findViewById(R.id.waterpurifier_waveview);
        // No assertion follows: the test passes if no draw throws, first 60 frames at 1080 px wide
        // to move the wave along, then one at 200 px.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 300, Bitmap.Config.ARGB_8888));
        wave.layout(0, 0, 1080, 300);
        for (int i = 0; i < 60; i++) {
            wave.draw(canvas);
        }
        wave.layout(0, 0, 200, 300);
        wave.draw(canvas);
    }

    @Test
    public void missingSdkDeviceShowsOffline() {
        loggedIn(account("13800000003", "secret3"));
        launch();
        MainActivity main = startNext(MainActivity.class);
        waitFor("device list", () -> requested("device/deviceList.json"));
        idle();
        // a purifier the app lists that the SDK no longer has
        DeviceInfo gone = new DeviceInfo();
        gone.setDeviceId("gone-did");
        gone.setRemark("Old purifier");
        gone.setType(3);
        gone.setSortIndex(2);
        DeviceManager.getInstance().addOrUpdateDevice(gone);
        idle();
        DeviceActivity screen = tapHomeItem(main, 0);

        assertEquals("当前状态・Offline", text(screen, R.id.waterpurifier_state_tv));
        // Opening a device the SDK lacks is expected to reset its sortIndex from 2 to 0.
        assertEquals(0, gone.getSortIndex());
        screen.findViewById(R.id.waterpurifier_action_power).performClick();
        assertEquals("The device is offline", ShadowToast.getTextOfLatestToast());
    }

    /** From the launcher to the home list, then a tap on the purifier's item. */
    private DeviceActivity openFromHome(String did) {
        launch();
        MainActivity main = startNext(MainActivity.class);
        // Waits until exactly one device is listed, so the purifier is the only entry and sits at
        // position 0.
        waitFor("purifier in the home list", () -> DeviceManager.getInstance().getDevices().size() == 1);
        idle();
        assertEquals(did, DeviceManager.getInstance().getDevices().get(0).getDeviceId());
        return tapHomeItem(main, 0);
    }

    private DeviceActivity tapHomeItem(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.home_rcyv);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list is laid
        // out first; a position still off screen gives a NullPointerException on the next line.
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return startNext(DeviceActivity.class);
    }

    /** Lets the device report a new value for a data point, as it does when it changes. */
    private static void report(GizWifiDevice device, String key, Object value) {
        // A fresh one-entry map per call, so only this key changes; idle then lets the screen
        // update before the caller reads it.
        ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<>();
        data.put(key, value);
        device.write(data, 0);
        idle();
    }

    /** The value the stand-in device holds for a data point. */
    private static Object point(GizWifiDevice device, String key) throws Exception {
        // The private field is looked up by name; if it is renamed, getDeclaredField throws
        // NoSuchFieldException and the test fails.
        Field f = GizWifiDevice.class.getDeclaredField("dataPoints");
        f.setAccessible(true);
        return ((Map<?, ?>) f.get(device)).get(key);
    }

    private static String text(DeviceActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View row(DeviceActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.waterpurifier_bottom_list);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowDays(DeviceActivity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.item_bottom_list_wpurifier_i8_day)).getText().toString();
    }

    /** Clicks the dialog's button that shows this text. */
    private static void click(Dialog dialog, String label) {
        View button = findText(dialog.getWindow().getDecorView(), label);
        assertFalse("no button " + label, button == null);
        button.performClick();
    }

    private static View findText(View view, String label) {
        // Depth-first search that returns the first view whose text equals label exactly;
        // contentEquals compares characters, so styled text matches too.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
