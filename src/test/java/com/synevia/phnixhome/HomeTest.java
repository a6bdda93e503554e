/*
 * Checks the home tab: the device grid, the advert banner, the device screens a grid item opens,
 * and the mall tab's WebView. Each test puts a user and bound devices on the server, launches into
 * MainActivity and waits for DeviceManager's first load. Device changes reach the grid through
 * DeviceManager's sync and removal, and through the status service, which tests build from the
 * intent MainActivity requested. The mall test drives the WebViewClient by hand with started,
 * finished and error callbacks, since Robolectric's WebView loads no page.
 */
package com.synevia.phnixhome;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.synevia.phnixhome.activity.DeviceActivity;
import com.synevia.phnixhome.activity.MainActivity;
import com.synevia.phnixhome.event.DeviceHolder;
import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.service.CheckDeviceStatusService;
import com.synevia.phnixhome.view.device.waterheater.WaterHeaterFragment;
import com.synevia.phnixhome.view.device.waterpurifier.WaterPurifieri8Fragment;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.AppServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6, J7, J8, J16: the home tab's devices and banner, opening a device, the mall tab. */
public class HomeTest extends AppTestSupport {

    @Test
    public void homeShowsBoundDevicesAndPolledHeaterStatus() {
        AppServerStub.User user = account("13800000011", "secret11");
        loggedIn(user);
        // Type 1 device with Mode 1 and T02 52.5 on the server, but nothing is polled before the
        // first checks.
        bind(user, "HT760-01", "Water heater 760", "Bathroom", "1");
        Map<String, String> points = new ConcurrentHashMap<>();
        points.put("Mode", "1");
        points.put("T02", "52.5");
        server.dataPoints.put("HT760-01", points);

        // one device fills one column
        MainActivity main = openHome();
        RecyclerView grid = main.findViewById(R.id.home_rcyv);
        assertEquals(1, grid.getAdapter().getItemCount());
        // A lone device is as wide as the grid.
        assertEquals(1, spans(grid, 0));

        // a purifier onboarded meanwhile comes in with the next sync, as a pull in the device
        // manager brings it, and the two sit in two columns
        GizWifiDevice purifier = onboardPurifier();
        DeviceManager.getInstance().syncDevices();
        waitFor("synced list", () -> DeviceManager.getInstance().getDevices().size() == 2);
        idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, spans(grid, 1));
        // Before any poll the heater item shows Eco and 0.0℃ with a trailing space. The purifier
        // item shows only its product name.
        assertEquals(Arrays.asList("Bathroom", "Eco", "0.0℃ "), visibleTexts(item(grid, 0)));
        assertEquals(Collections.singletonList(purifier.getProductName()), visibleTexts(item(grid, 1)));
        assertEquals(R.drawable.ic_dev_water_heater_760, icon(grid, 0));
        assertEquals(R.drawable.ic_dev_water_purifier_i8, icon(grid, 1));

        // the status service MainActivity starts polls the heater and the change reaches its item
        ServiceController<CheckDeviceStatusService> service = startStatusService();
        try {
            // The polled Mode 1 becomes Fast heat, and T02 52.5 becomes the temperature.
            waitFor("polled heater status", () -> visibleTexts(item(grid, 0)).contains("Fast heat"));
            assertEquals(Arrays.asList("Bathroom", "Fast heat", "52.5℃ "), visibleTexts(item(grid, 0)));
        } finally {
            // Destroyed in finally so polling stops even when the wait fails.
            service.destroy();
        }

        // the purifier going leaves the heater in one column again
        DeviceManager.getInstance().removeDevice(DeviceManager.getInstance().getDevices().get(1));
        idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(1, spans(grid, 0));
    }

    @Test
    public void bannerShowsServerAdvertsAndCachesThem() throws Exception {
        loggedIn(account("13800000012", "secret12"));
        // A cached advert the server no longer lists; the cache must end up holding exactly the
        // server's adverts.
        prefs().putStringList("advert", Collections.singletonList(server.baseUrl() + "cloudservice/files/old-advert.png"));
        // an image address with a query, whose "=" the server's JSON writes escaped
        server.adverts.add("/cloudservice/files/advert1.png?v=2");
        try {
            launch();
            MainActivity main = startNext(MainActivity.class);
            List<String> paths = new ArrayList<>();
            for (String advert : server.adverts) {
                // Server adverts start with a slash, so the first character is dropped before
                // joining to baseUrl.
                paths.add(server.baseUrl() + advert.substring(1));
            }
            // the cache is a string set: its order is not kept
            waitFor("adverts cached", () -> new HashSet<>(prefs().getStringList("advert")).equals(new HashSet<>(paths)));
            Banner banner = main.findViewById(R.id.home_banner);
            // The banner must keep the server's order, unlike the cache.
            assertEquals(paths, bannerImages(banner));
        } finally {
            // Removes the added advert so the shared server list is as before for other tests.
            server.adverts.remove(server.adverts.size() - 1);
        }
    }

    @Test
    public void tapOpensHeaterAndPurifierScreens() {
        AppServerStub.User user = account("13800000013", "secret13");
        loggedIn(user);
        bind(user, "HT760-02", "Water heater 760", "Bathroom", "1");
        GizWifiDevice purifier = onboardPurifier();
        MainActivity main = openHome();
        RecyclerView grid = main.findViewById(R.id.home_rcyv);

        item(grid, 0).performClick();
        DeviceActivity heater = startNext(DeviceActivity.class);
        // The device screen gets the device code, or the purifier's did, as the id extra and picks
        // its fragment by device type.
        assertEquals("HT760-02", heater.getIntent().getStringExtra("id"));
        assertTrue(heater.getCurrentFragment() instanceof WaterHeaterFragment);

        item(grid, 1).performClick();
        DeviceActivity i8 = startNext(DeviceActivity.class);
        assertEquals(purifier.getDid(), i8.getIntent().getStringExtra("id"));
        assertTrue(i8.getCurrentFragment() instanceof WaterPurifieri8Fragment);
    }

    @Test
    public void mallLoadsShopWithBackRefreshAndRetry() {
        loggedIn(account("13800000014", "secret14"));
        launch();
        MainActivity main = startNext(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        ViewGroup holder = main.findViewById(R.id.mall_webview_layout);
        View empty = main.findViewById(R.id.mall_emptyView);

        // Tab 1 is the mall; its WebView is created the first time the tab is selected.
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, holder.getChildCount());
        WebView web = (WebView) holder.getChildAt(0);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://shop.example/", shadow.getLastLoadedUrl());
        // back to home and to the mall again while the first page still loads: still one WebView
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick();
        idle();
        // Selecting the tab again reuses the WebView instead of adding another.
        assertEquals(1, holder.getChildCount());
        shadow.pushEntryToHistory("http://shop.example/");
        loadPage(web, "http://shop.example/");
        assertEquals(View.GONE, empty.getVisibility());

        View page = page(holder);
        View back = page.findViewById(R.id.empty_button);
        // With one history entry the back button stays hidden.
        assertEquals(View.GONE, back.getVisibility());
        // a link followed in the page gives the back button
        shadow.pushEntryToHistory("http://shop.example/item/1");
        loadPage(web, "http://shop.example/item/1");
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        // The top bar's right button reloads the page.
        page.findViewById(R.id.topbar_right_change_button).performClick();
        assertEquals(1, shadow.getReloadInvocations());

        // a main-frame error shows the error view; retry reloads, and a good load hides it
        WebViewClient client = shadow.getWebViewClient();
        client.onPageStarted(web, "http://shop.example/", null);
        // An error between start and finish leaves the error view visible even after
        // onPageFinished.
        client.onReceivedError(web, mainFrameRequest("http://shop.example/"), new NetworkError());
        client.onPageFinished(web, "http://shop.example/");
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(Arrays.asList("The page failed to load", "Please check your network connection", "Retry"), visibleTexts(empty));
        // The Retry button is found among the error view's touchables; clicking it reloads a
        // second time.
        for (View v : empty.getTouchables()) {
            if (v instanceof Button) v.performClick();
        }
        assertEquals(2, shadow.getReloadInvocations());
        loadPage(web, "http://shop.example/");
        assertEquals(View.GONE, empty.getVisibility());
    }

    private static AppServerStub.Device bind(AppServerStub.User user, String code, String name, String nickName, String type) {
        AppServerStub.Device device = new AppServerStub.Device();
        device.code = code;
        device.name = name;
        device.nickName = nickName;
        device.type = type;
        // computeIfAbsent keeps earlier devices, so a user can hold several in bind order.
        server.devices.computeIfAbsent(user.id, k -> new LinkedHashMap<>()).put(code, device);
        return device;
    }

    /** From the launcher to the home tab, once DeviceManager's first load is in. */
    private MainActivity openHome() {
        launch();
        MainActivity main = startNext(MainActivity.class);
        // The sticky DeviceHolder event marks DeviceManager's first load; the idle that follows
        // lets the grid draw it.
        waitFor("device list", () -> EventBus.getDefault().getStickyEvent(DeviceHolder.class) != null);
        idle();
        return main;
    }

    /** Starts the service MainActivity asked for, as the system would. */
    private static ServiceController<CheckDeviceStatusService> startStatusService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckDeviceStatusService.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) starts it with no flags and start id 1.
        return Robolectric.buildService(CheckDeviceStatusService.class, intent).create().startCommand(0, 1);
    }

    private static View item(RecyclerView grid, int position) {
        layout(grid);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many items as wide as the one at position fit across the grid once the next frames laid it out. */
    private static int spans(RecyclerView grid, int position) {
        // Idles the main looper for 1 s so that span changes after an add or removal have been
        // laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        // Rounded because item widths may not divide the grid exactly: a grid of 1080 with items
        // of 540 gives 2.
        return Math.round((float) grid.getWidth() / item.getWidth());
    }

    private static int icon(RecyclerView grid, int position) {
        ImageView icon = item(grid, position).findViewById(R.id.item_dev_home_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> bannerImages(Banner banner) throws Exception {
        // Banner keeps its images in a private field named images, read by reflection and copied.
        Field f = Banner.class.getDeclaredField("images");
        f.setAccessible(true);
        return new ArrayList<>((List<Object>) f.get(banner));
    }

    /** The tab page holding the view: the ViewPager's child. */
    private static View page(View view) {
        // Climbs the parents until reaching the ViewPager's direct child.
        while (!(view.getParent() instanceof ViewPager)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** What the WebView engine reports for a page that loads. */
    private static void loadPage(WebView web, String url) {
        // Start then finish with no error in between, so the error view is hidden.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
    }

    private static WebResourceRequest mainFrameRequest(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                // The main-frame flag makes the client treat the error as a failure of the whole
                // page.
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** What the WebView reports when the host cannot be reached. */
    private static class NetworkError extends WebResourceError {
        @Override
        public int getErrorCode() {
            // Host lookup failure, as when there is no network.
            return WebViewClient.ERROR_HOST_LOOKUP;
        }

        @Override
        public CharSequence getDescription() {
            return "net::ERR_NAME_NOT_RESOLVED";
        }
    }
}
