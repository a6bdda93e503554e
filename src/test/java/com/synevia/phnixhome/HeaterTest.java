/*
 * Drives the water heater screen end to end under Robolectric. Each test puts a logged-in user and
 * the heater's data points on the server, opens the home list and starts the status polling
 * service. It then taps the heater and works its controls, timers, electricity page and rename
 * menu. Assertions read either what the screen shows (digit images, text colours, chart points,
 * dialog texts, toasts) or what reached the server (data point values and control request counts).
 * openFromHome keeps the MainActivity and the polling service in fields, so a second call in one
 * test reuses them, and stopPolling destroys the service after every test.
 */
package com.synevia.phnixhome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synevia.phnixhome.activity.DeviceActivity;
import com.synevia.phnixhome.activity.MainActivity;
import com.synevia.phnixhome.model.device.DeviceInfo;
import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.device.PurifierDeviceInfo;
import com.synevia.phnixhome.model.device.status.DeviceStatusApplier;
import com.synevia.phnixhome.model.http.bean.DeviceStatusObjectResult;
import com.synevia.phnixhome.service.CheckDeviceStatusService;
import com.synevia.phnixhome.view.device.waterheater.WaterHeaterElectricityFragment;
import com.synevia.phnixhome.view.device.waterheater.WaterHeaterReservationFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lecho.lib.hellocharts.view.LineChartView;
import stubs.server.AppServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11-J14: the water heater screen on a heater bound on the app server stand-in. */
public class HeaterTest extends AppTestSupport {
    /**
     * Code of the heater every test binds; point() always reads this heater's data points.
     */
    private static final String HEATER = "HP-0001";

    /**
     * Set by the first openFromHome of a test; later calls in the same test reuse it and skip the
     * launch and the first-poll wait.
     */
    private MainActivity main;
    /**
     * Status service built in openFromHome; stays null when a test never opens the home list,
     * hence the null check in stopPolling.
     */
    private ServiceController<CheckDeviceStatusService> poller;

    @After
    public void stopPolling() {
        // Destroying the service stops its polling, so it cannot keep updating devices once the
        // test is over.
        if (poller != null) poller.destroy();
    }

    @Test
    public void controlsAreSentAndStatusIsShown() {
        // Online heater, powered on in Mode 0 (eco), with tank temperature T02 at 38.5 and set
        // point R01 at 50.
        bindHeater(HEATER, "1", "T02", "38.5", "R01", "50", "Power", "1", "Mode", "0", "R04", "75", "R05", "35");
        DeviceActivity screen = openFromHome("Kitchen heater");

        // The big digits show the tank temperature, not the set point. Active actions use the main
        // colour and inactive ones the text colour.
        assertEquals("38.5", shownTemperature(screen));
        assertEquals(R.color.main, colourOf(screen, R.id.dev_ecom_action_power));
        assertEquals(R.color.main, colourOf(screen, R.id.dev_ecom_action_eco));
        assertEquals(R.color.text, colourOf(screen, R.id.dev_ecom_action_fasthot));

        // Each action is checked twice: the colour flips once the screen takes the change, and the
        // server data point holds the value sent (Mode 1 for fast heat, Mode 0 for eco, R08 1 for
        // disinfection).
        click(screen, R.id.dev_ecom_action_fasthot);
        waitFor("fast heat", () -> colourOf(screen, R.id.dev_ecom_action_fasthot) == R.color.main);
        assertEquals("1", point("Mode"));
        assertEquals(R.color.text, colourOf(screen, R.id.dev_ecom_action_eco));
        click(screen, R.id.dev_ecom_action_eco);
        waitFor("eco", () -> colourOf(screen, R.id.dev_ecom_action_eco) == R.color.main);
        assertEquals("0", point("Mode"));
        click(screen, R.id.dev_ecom_action_disinfection);
        waitFor("disinfection", () -> colourOf(screen, R.id.dev_ecom_action_disinfection) == R.color.main);
        assertEquals("1", point("R08"));

        // the up arrow raises the set point 50 by 0.5 and shows it until setting ends 5 s later
        View up = screen.findViewById(R.id.view_ecommerce_right_arrow);
        // A press and release with no hold counts as one step of 0.5.
        touch(up, MotionEvent.ACTION_DOWN, 0);
        touch(up, MotionEvent.ACTION_UP, 0);
        assertEquals("50.5", shownTemperature(screen));
        waitFor("set point sent", () -> "50.5".equals(point("R01")));
        // Advancing the main looper clock by 5 s ends the setting mode without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("38.5", shownTemperature(screen));
        // held for one long-press step, then cancelled by the system: sent and ended as a release is
        touch(up, MotionEvent.ACTION_DOWN, 0);
        // Holding for the long-press timeout adds one more step, from 50.5 to 51.0, before any
        // release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        assertEquals("51.0", shownTemperature(screen));
        // ACTION_CANCEL has to send and end the setting just as ACTION_UP does, or the held value
        // would never reach R01.
        touch(up, MotionEvent.ACTION_CANCEL, 0);
        waitFor("held set point sent", () -> "51.0".equals(point("R01")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("38.5", shownTemperature(screen));

        // the tank warms up on the device: the next poll shows it
        server.dataPoints.get(HEATER).put("T02", "52.0");
        // Only the server value changed, with no tap, so this passes only if the polling service
        // refreshes the screen.
        waitFor("polled tank temperature", () -> "52.0".equals(shownTemperature(screen)));

        // Power off greys the power action and disables the other actions, so eco and reservation
        // can no longer be tapped.
        click(screen, R.id.dev_ecom_action_power);
        waitFor("power off", () -> colourOf(screen, R.id.dev_ecom_action_power) == R.color.text);
        assertEquals("0", point("Power"));
        assertFalse(screen.findViewById(R.id.dev_ecom_action_eco).isEnabled());
        assertFalse(screen.findViewById(R.id.dev_ecom_action_reservation).isEnabled());
    }

    @Test
    public void reservationsAreReadAndSaved() {
        // timer 1 set at 01:00 (window 22:00-02:00), timer 2 off; the device clock alongside
        bindHeater(HEATER, "1", "T02", "40", "Power", "1", "Mode", "0",
                "Timer1-on", "1320", "Timer1-off", "120", "Timer2-on", "65535", "Timer2-off", "65535",
                "Year", "2024", "Month", "6", "Day", "15", "Week", "6", "Hour", "9", "Minute", "30", "Second", "5");
        // The state line reads Timer1-on 1320 and Timer1-off 120 as minutes after midnight: 1320 /
        // 60 = 22:00 and 120 / 60 = 02:00. Timer 2 is off, so its line is hidden.
        DeviceActivity screen = openFromHome("Kitchen heater");
        assertEquals("Timer 22:00 – 02:00", text(screen, R.id.dev_ecom_state_timing1));
        assertEquals(View.GONE, screen.findViewById(R.id.dev_ecom_state_timing2).getVisibility());

        // On the reservation page the switches follow the timers' stored state, and timer 2's hour
        // wheel stays disabled while its switch is off.
        View page = openReservations(screen);
        assertTrue(((CompoundButton) page.findViewById(R.id.reservation1_switch)).isChecked());
        assertFalse(((CompoundButton) page.findViewById(R.id.reservation2_switch)).isChecked());
        ViewGroup picker2 = page.findViewById(R.id.reservation2_picker);
        assertFalse(picker2.getChildAt(0).isEnabled());

        // timer 2 on, its hour wheel turned to 06:00, then saved with timer 1 as it was
        page.findViewById(R.id.reservation2_switch).performClick();
        assertTrue(picker2.getChildAt(0).isEnabled());
        // 04:00 starts 3 h after timer 1's 01:00, across midnight: refused
        turnWheel(picker2.getChildAt(0), 4);
        // The refusal comes in a dialog and the control count stays 0, so validation runs before
        // any request is sent.
        page.findViewById(R.id.empty_button).performClick();
        assertTrue(latestDialogTexts().contains("The two timers must start at least 4 hours apart"));
        assertEquals(0, count("device/control.json"));
        // Two rows more give 06:00. The window saved runs from 3 h before to 1 h after that time:
        // 360 − 180 = 180 and 360 + 60 = 420 minutes.
        turnWheel(picker2.getChildAt(0), 2);
        page.findViewById(R.id.empty_button).performClick();
        waitFor("timers saved", () -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("180", point("Timer2-on"));
        assertEquals("420", point("Timer2-off"));
        // Timer 1 is sent unchanged in the same single request, as the count of 1 shows.
        assertEquals("1320", point("Timer1-on"));
        assertEquals("120", point("Timer1-off"));
        assertEquals(1, count("device/control.json"));

        // Back on the device screen, the state line shows timer 2's new window, built from 180 and
        // 420.
        screen.onBackPressed();
        idle();
        assertEquals("Timer 03:00 – 07:00", text(screen, R.id.dev_ecom_state_timing2));
    }

    @Test
    public void electricityIsAnalysedAndPriced() {
        // Daily records use real dates, so the expected sums depend on whether yesterday falls in
        // the current month.
        LocalDate today = LocalDate.now();
        LocalDate yesterday = today.minusDays(1);
        bindHeater(HEATER, "1", "T02", "40", "Power", "1");
        server.recordDaily(HEATER, "O11", today.toString(), "10");
        server.recordDaily(HEATER, "COP", today.toString(), "3");
        server.recordDaily(HEATER, "O11", yesterday.toString(), "5");
        server.recordDaily(HEATER, "COP", yesterday.toString(), "4.5");
        // only this month's days count: yesterday may lie in the previous month
        boolean both = yesterday.getMonth() == today.getMonth();
        float usage = both ? 15 : 10;
        // Saving per day is usage × (COP − 1): 10 × 2 = 20 today and 5 × 3.5 = 17.5 yesterday,
        // 37.5 in all.
        float saved = 10 * 2 + (both ? 5 * 3.5f : 0);

        DeviceActivity screen = openFromHome("Kitchen heater");
        // Month usage is shown as a float string, so 15 appears as "15.0".
        waitFor("month usage", () -> String.valueOf(usage).equals(text(screen, R.id.dev_ecom_state_month_power)));
        assertEquals("5", text(screen, R.id.dev_ecom_state_yesterday_power));

        View page = openMenuItem(screen, 1, WaterHeaterElectricityFragment.class);
        // With no stored price the cost uses 0.8 per kWh: 15 × 0.8 = ¥12.00 when both days count.
        waitFor("cost", () -> money(usage * 0.8f).equals(text(page, R.id.waterheater_elec_cost)));
        assertEquals(money(saved * 0.8f), text(page, R.id.waterheater_elec_energry_save));
        LineChartView chart = page.findViewById(R.id.waterheater_elec_chart);
        // Week shows seven points, the last holding yesterday's 5. Month switches to 30 points and
        // Week back to 7.
        assertEquals(7, points(chart));
        assertEquals(5f, chart.getLineChartData().getLines().get(0).getValues().get(6).getY(), 0.001);
        page.findViewById(R.id.waterheater_elec_month_btn).performClick();
        idle();
        assertEquals(30, points(chart));
        page.findViewById(R.id.waterheater_elec_week_btn).performClick();
        idle();
        assertEquals(7, points(chart));

        // a lone decimal point is no price: the price stays
        page.findViewById(R.id.waterheater_elec_edit_price).performClick();
        // The newest dialog is the price dialog just opened; its only EditText takes the new
        // price.
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(".");
        clickText(dialog, "OK");
        assertEquals(money(usage * 0.8f), text(page, R.id.waterheater_elec_cost));

        page.findViewById(R.id.waterheater_elec_edit_price).performClick();
        dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("1.5");
        clickText(dialog, "OK");
        // 1.5 is stored under elecPrice, and both cost and saving are recomputed with it, e.g. 15
        // × 1.5 = ¥22.50.
        assertEquals(1.5f, prefs().getFloat("elecPrice"), 0.0001);
        assertEquals(money(usage * 1.5f), text(page, R.id.waterheater_elec_cost));
        assertEquals(money(saved * 1.5f), text(page, R.id.waterheater_elec_energry_save));
        assertEquals("Electricity price: ¥1.50/kWh", text(page, R.id.waterheater_elec_price));
    }

    @Test
    public void renameSendsTheNewName() {
        AppServerStub.User user = bindHeater(HEATER, "1", "T02", "40", "Power", "1");
        DeviceActivity screen = openFromHome("Kitchen heater");
        // Row 0 of the top-bar menu opens the rename dialog.
        Dialog dialog = openMenu(screen, 0);
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Bathroom");
        clickText(dialog, "OK");
        // Passes only once the server's nickname has changed. The screen text and DeviceManager's
        // entry must then show the new name too.
        waitFor("rename", () -> "Bathroom".equals(server.devices.get(user.id).get(HEATER).nickName));
        assertTrue(visibleTexts(screen.getWindow().getDecorView()).contains("Bathroom"));
        assertEquals("Bathroom", DeviceManager.getInstance().getDevices().get(0).getRemark());
    }

    /** An offline heater refuses commands and timers; two timers must start 4 h apart or more. */
    @Test
    public void offlineAndFourHourRules() {
        // Timer 1 holds 420 and 660, i.e. 07:00 to 11:00, so its set time is 10:00. Timer 2 is
        // off.
        AppServerStub.User user = bindHeater(HEATER, "1", "T02", "40", "Power", "1", "Mode", "0",
                "Timer1-on", "420", "Timer1-off", "660", "Timer2-on", "65535", "Timer2-off", "65535");
        // A second, offline device bound to the same user. It is added before openFromHome, so it
        // counts in the home list size that openFromHome waits for.
        AppServerStub.Device offline = new AppServerStub.Device();
        offline.code = "HP-0002";
        offline.name = offline.nickName = "Garage heater";
        offline.type = "1";
        offline.online = "0";
        server.devices.get(user.id).put(offline.code, offline);
        // its last known state on the server
        server.dataPoints.put(offline.code, new ConcurrentHashMap<>(Map.of("T02", "35", "Power", "1", "Mode", "0")));

        DeviceActivity screen = openFromHome("Garage heater");
        // Both a control tap and a timer save are refused with the offline dialog, and no control
        // request is sent.
        click(screen, R.id.dev_ecom_action_eco);
        assertTrue(latestDialogTexts().contains("The device is offline"));
        View page = openReservations(screen);
        page.findViewById(R.id.empty_button).performClick();
        assertTrue(latestDialogTexts().contains("The device is offline"));
        assertEquals(0, count("device/control.json"));
        // Finishing the device screen returns to the kept MainActivity, so the next openFromHome
        // skips launching.
        screen.finish();
        idle();

        // timer 1 at 10:00 from the device (window 07:00-11:00); timer 2 at 13:00 starts 3 h later
        screen = openFromHome("Kitchen heater");
        page = openReservations(screen);
        page.findViewById(R.id.reservation2_switch).performClick();
        View hours2 = ((ViewGroup) page.findViewById(R.id.reservation2_picker)).getChildAt(0);
        // Thirteen rows up sets 13:00, only 3 h after timer 1's 10:00.
        turnWheel(hours2, 13);
        page.findViewById(R.id.empty_button).performClick();
        assertTrue(latestDialogTexts().contains("The two timers must start at least 4 hours apart"));
        assertEquals(0, count("device/control.json"));
        // 14:00 is 4 h after: saved
        turnWheel(hours2, 1);
        page.findViewById(R.id.empty_button).performClick();
        // Counting toasts tells this save apart from the later one, since both show the same text.
        waitFor("timers saved", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("660", point("Timer2-on"));
        assertEquals("900", point("Timer2-off"));
        // timer 2 switched off: sent as unset
        page.findViewById(R.id.reservation2_switch).performClick();
        page.findViewById(R.id.empty_button).performClick();
        waitFor("timer 2 off", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("65535", point("Timer2-on"));
        assertEquals("65535", point("Timer2-off"));
        assertEquals("420", point("Timer1-on"));
    }

    /** An empty value in the poll's codes reads as 0. */
    @Test
    public void emptyStatusValuesReadAsZero() {
        // Applied directly, with no screen or server. The second call overwrites the values the
        // first set, here with empty strings.
        PurifierDeviceInfo heater = new PurifierDeviceInfo();
        DeviceStatusApplier.applyStatus(statuses("Power", "1", "Mode", "1", "Timer1-on", "1320"), heater);
        DeviceStatusApplier.applyStatus(statuses("Power", "", "Mode", "", "Timer1-on", ""), heater);
        // Empty values must reset to false and 0 rather than keep the earlier 1, 1 and 1320.
        assertFalse(heater.isPower());
        assertEquals(0, heater.getMode());
        assertEquals(0, heater.getTimer1On());
    }

    /** A stored price is used on opening; Week with no data (here after a failed load) shows an empty chart. */
    @Test
    public void storedPriceAndWeekWithoutData() {
        LocalDate today = LocalDate.now();
        AppServerStub.User user = bindHeater(HEATER, "1", "T02", "40", "Power", "1");
        // Expected with the stored price of 0.5: cost 8 × 0.5 = ¥4.00 and saving 8 × (2.5 − 1) ×
        // 0.5 = ¥6.00.
        server.recordDaily(HEATER, "O11", today.toString(), "8");
        server.recordDaily(HEATER, "COP", today.toString(), "2.5");
        // a day the device reported no usage for counts as 0
        server.recordDaily(HEATER, "O11", today.minusDays(1).toString(), null);
        // Stored before opening, so the page starts from 0.5 instead of 0.8.
        prefs().put("elecPrice", 0.5f);
        DeviceActivity screen = openFromHome("Kitchen heater");
        waitFor("month usage", () -> "8.0".equals(text(screen, R.id.dev_ecom_state_month_power)));
        View page = openMenuItem(screen, 1, WaterHeaterElectricityFragment.class);
        waitFor("cost", () -> money(4f).equals(text(page, R.id.waterheater_elec_cost)));
        assertEquals(money(6f), text(page, R.id.waterheater_elec_energry_save));
        assertEquals("Electricity price: ¥0.50/kWh", text(page, R.id.waterheater_elec_price));
        screen.onBackPressed();
        idle();

        // With the user's devices cleared, the next analysis request fails and the server's error
        // text appears in a dialog.
        server.devices.get(user.id).clear();
        View failed = openMenuItem(screen, 1, WaterHeaterElectricityFragment.class);
        waitFor("failed analysis", () -> latestDialogTexts().contains("no such device(100015)"));
        // Week with no loaded data draws zero points instead of failing.
        failed.findViewById(R.id.waterheater_elec_week_btn).performClick();
        assertEquals(0, points(failed.findViewById(R.id.waterheater_elec_chart)));
    }

    // --- helpers

    /** Registers a logged-in user with a heater bound on the stand-in and its data points. */
    private AppServerStub.User bindHeater(String code, String online, String... points) {
        // Every test uses the same account.
        AppServerStub.User user = account("13800000011", "secret11");
        loggedIn(user);
        AppServerStub.Device heater = new AppServerStub.Device();
        heater.code = code;
        heater.name = "Heat pump water heater";
        heater.nickName = "Kitchen heater";
        heater.type = "1";
        heater.online = online;
        // A LinkedHashMap keeps the order in which devices are bound.
        Map<String, AppServerStub.Device> devices = new LinkedHashMap<>();
        devices.put(code, heater);
        server.devices.put(user.id, devices);
        // A ConcurrentHashMap, because tests change points while the polling service reads them.
        // Points come in code, value pairs; an odd count throws on the last index.
        Map<String, String> values = new ConcurrentHashMap<>();
        for (int i = 0; i < points.length; i += 2) values.put(points[i], points[i + 1]);
        server.dataPoints.put(code, values);
        return user;
    }

    /** From the launcher to the home list, with the status service MainActivity starts, then a tap on the named heater. */
    private DeviceActivity openFromHome(String name) {
        // Only the first call launches, starts polling and waits; later calls just pick from the
        // loaded list.
        if (main == null) {
            launch();
            main = startNext(MainActivity.class);
            // The expected count is the first user's bound devices, including any added before
            // this call.
            int bound = server.devices.values().iterator().next().size();
            waitFor("heaters in the home list", () -> DeviceManager.getInstance().getDevices().size() == bound);
            // Robolectric records started services without running them, so the one MainActivity
            // asked for is built and started here.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(CheckDeviceStatusService.class.getName(), service.getComponent().getClassName());
            poller = Robolectric.buildService(CheckDeviceStatusService.class, service).create().startCommand(0, 1);
            // The first poll counts as done once every device's getFilterUsed equals its T02 value
            // on the server. Devices with no T02 are skipped.
            waitFor("first poll", () -> {
                for (DeviceInfo d : DeviceManager.getInstance().getDevices()) {
                    String t02 = server.dataPoints.getOrDefault(d.getDeviceId(), new ConcurrentHashMap<>()).get("T02");
                    if (t02 != null && Float.parseFloat(t02) != ((PurifierDeviceInfo) d).getFilterUsed()) return false;
                }
                return true;
            });
        }
        RecyclerView list = main.findViewById(R.id.home_rcyv);
        // Laid out first so that view holders exist for findViewHolderForAdapterPosition.
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (visibleTexts(item).contains(name)) {
                item.performClick();
                DeviceActivity screen = startNext(DeviceActivity.class);
                layout(screen.getWindow().getDecorView());
                return screen;
            }
        }
        throw new AssertionError("no " + name + " in the home list");
    }

    private View openReservations(DeviceActivity screen) {
        click(screen, R.id.dev_ecom_action_reservation);
        // The returned view is the newest WaterHeaterReservationFragment's, laid out.
        return page(screen, WaterHeaterReservationFragment.class);
    }

    /** The top-bar menu's row: 0 opens the rename dialog (returned), 1 the electricity page. */
    private Dialog openMenu(DeviceActivity screen, int row) {
        // On the device screen empty_button is the top-bar menu button; tapping it shows a popup
        // list.
        View menu = screen.findViewById(R.id.empty_button);
        menu.performClick();
        idle();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // performItemClick with the row's own view stands in for a tap on that row.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
        // For row 1 this is only whichever dialog was shown last; openMenuItem ignores it.
        return ShadowDialog.getLatestDialog();
    }

    private View openMenuItem(DeviceActivity screen, int row, Class<? extends Fragment> type) {
        openMenu(screen, row);
        return page(screen, type);
    }

    /** The view of the newest page of this type. */
    private static View page(DeviceActivity screen, Class<? extends Fragment> type) {
        idle();
        Fragment found = null;
        // Later matches overwrite found, so the last match in the manager's list wins.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) found = f;
        }
        assertNotNull("no " + type.getSimpleName(), found);
        // Laid out so its views have sizes, which turnWheel needs.
        layout(found.getView());
        return found.getView();
    }

    private static void click(DeviceActivity screen, int id) {
        // performClick returns true only when a click listener ran, so a button with no listener
        // fails here.
        assertTrue(screen.findViewById(id).isEnabled());
        assertTrue(screen.findViewById(id).performClick());
        idle();
    }

    private static String point(String code) {
        return server.dataPoints.get(HEATER).get(code);
    }

    private static int count(String path) {
        int n = 0;
        for (String r : requests()) {
            // Prefix match on the app API path, so requests with query strings still count.
            if (r.startsWith("/cloudservice/api/app/" + path)) n++;
        }
        return n;
    }

    /** The temperature the digit images show, as "38.5". */
    private static String shownTemperature(DeviceActivity screen) {
        // Three digit images (tens, units, tenths), so the result always has two digits, a point
        // and one digit.
        return digit(screen, R.id.view_ecommerce_ten) + digit(screen, R.id.view_ecommerce_bit) + "." + digit(screen, R.id.view_ecommerce_decimal);
    }

    private static String digit(DeviceActivity screen, int id) {
        ImageView image = screen.findViewById(id);
        // Maps the drawable back to its resource entry name and keeps what follows the last
        // underscore as the digit.
        int res = shadowOf(image.getDrawable()).getCreatedFromResId();
        String name = screen.getResources().getResourceEntryName(res);
        return name.substring(name.lastIndexOf('_') + 1);
    }

    /** The colour resource the action's text shows: main when active, text otherwise. */
    private static int colourOf(DeviceActivity screen, int id) {
        // Any colour other than the two resources is returned raw, which then fails assertions
        // against either id.
        int colour = ((TextView) screen.findViewById(id)).getCurrentTextColor();
        return colour == screen.getResources().getColor(R.color.main) ? R.color.main
                : colour == screen.getResources().getColor(R.color.text) ? R.color.text : colour;
    }

    private static void touch(View view, int action, float y) {
        // x is fixed at 1 and both times are now, so events carry no elapsed time of their own;
        // holds come only from idleFor.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a wheel up by rows (down when negative), as a finger does. */
    private static void turnWheel(View wheel, int rows) {
        // Treats the wheel as five rows tall: a row is a fifth of its height, and the drag starts
        // at the middle.
        float row = wheel.getHeight() / 5f;
        float y = wheel.getHeight() / 2f;
        touch(wheel, MotionEvent.ACTION_DOWN, y);
        touch(wheel, MotionEvent.ACTION_MOVE, y - rows * row);
        touch(wheel, MotionEvent.ACTION_UP, y - rows * row);
    }

    private static String money(float value) {
        // Uses the default locale, as the page's own formatting is expected to.
        return String.format("¥%.2f", value);
    }

    private static int points(LineChartView chart) {
        return chart.getLineChartData().getLines().get(0).getValues().size();
    }

    private static List<DeviceStatusObjectResult> statuses(String... codesAndValues) {
        // Builds status objects from code, value pairs in the order given, as applyStatus receives
        // them from a poll.
        List<DeviceStatusObjectResult> list = new ArrayList<>();
        for (int i = 0; i < codesAndValues.length; i += 2) {
            DeviceStatusObjectResult status = new DeviceStatusObjectResult();
            status.setCode(codesAndValues[i]);
            status.setValue(codesAndValues[i + 1]);
            list.add(status);
        }
        return list;
    }

    private static List<String> latestDialogTexts() {
        // Visible texts of the newest dialog; refusals and errors are checked this way.
        return visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static String text(DeviceActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void clickText(Dialog dialog, String label) {
        View button = findText(dialog.getWindow().getDecorView(), label);
        assertNotNull("no button " + label, button);
        button.performClick();
        idle();
    }

    private static View findText(View view, String label) {
        // Depth-first search; the first TextView whose text equals the label wins.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
