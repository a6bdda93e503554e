/*
 * Base class for the app's Robolectric tests, running them against an AppServerStub that is
 * created once and then reused by every later test. The app reaches that server through the
 * phnix.server system property. Before each test its tables are emptied and the singleton fields
 * are nulled, so no state from an earlier test remains. The helpers then register accounts, write
 * the preferences a login leaves and start activities from the intents the app recorded. They also
 * drive the main looper and read text out of view trees for assertions.
 */
package com.synevia.phnixhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.synevia.baselib.util.PasswordEncryptor;
import com.synevia.baselib.util.PreferenceStore;
import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.phnixhome.activity.LoginActivity;
import com.synevia.phnixhome.model.device.DeviceManager;
import com.synevia.phnixhome.model.http.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServerStub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the app server stand-in (one per sandbox, on a free
 * port, reached through the phnix.server setting). Each test starts from an empty server, empty
 * prefs and fresh app singletons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static AppServerStub server;

    @Before
    public void startFresh() throws Exception {
        if (server == null) {
            server = new AppServerStub(0).start();
        }
        // The property is set before ApiClient.init, so it is already in place whenever init reads
        // it.
        System.setProperty("phnix.server", server.baseUrl());
        ApiClient.init(RuntimeEnvironment.getApplication());
        server.users.clear();
        server.codes.clear();
        server.tokens.clear();
        server.devices.clear();
        server.dataPoints.clear();
        server.dailyRecords.clear();
        // The log is cleared under its own monitor, the same lock requests() holds while copying
        // it.
        synchronized (server.log) {
            server.log.clear();
        }
        // Nulling these static fields means each test's first getInstance or sharedInstance call
        // starts from an empty field, not from the previous test's object.
        resetStatic(PreferenceStoreProvider.class, "instance");
        resetStatic(DeviceManager.class, "instance");
        resetStatic(GizWifiSDK.class, "instance");
        // Screens earlier tests left open stay subscribed to the shared bus: start with a new one.
        resetStatic(EventBus.class, "defaultInstance");
    }

    private static void resetStatic(Class<?> type, String field) throws Exception {
        // This looks the field up by name, so renaming it in the class makes every test fail with
        // NoSuchFieldException; the null receiver works because the field is static.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    protected PreferenceStore prefs() {
        return PreferenceStoreProvider.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Registers an account on the stand-in as the app's register screen would. */
    protected AppServerStub.User account(String phone, String password) {
        AppServerStub.User user = new AppServerStub.User();
        // Ids count up from "1" within a test, because the user table is cleared before each one.
        user.id = String.valueOf(server.users.size() + 1);
        user.phone = phone;
        // The password is stored encrypted with PasswordEncryptor, the same form the app sends.
        user.password = PasswordEncryptor.encrypt(password);
        server.users.put(user.id, user);
        return user;
    }

    /** Stores what a successful login leaves in prefs, with a token the stand-in knows. */
    protected void loggedIn(AppServerStub.User user) {
        // The token is "token-" plus the user id, and it is mapped to that id on the server so
        // authenticated requests resolve to this user.
        String token = "token-" + user.id;
        server.tokens.put(token, user.id);
        prefs().put("token", token);
        prefs().put("userid", user.id);
        prefs().put("login_account", user.phone);
        prefs().put("userInfo", "{\"user_name\":\"" + user.phone + "\",\"phone\":\"" + user.phone + "\",\"nick_name\":\"" + user.nickName + "\"}");
        prefs().put("loginState", Boolean.TRUE);
    }

    /** Starts the launcher Activity as the system would. */
    protected ActivityController<LoginActivity> launch() {
        // setup() runs the activity through create, start and resume, and idle() then lets the
        // work it posted run.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        idle();
        return controller;
    }

    /** Starts the Activity the app last asked to start, as the system would. */
    protected <T extends Activity> T startNext(Class<T> type) {
        // Recorded intents are consumed in order and those for other activities are discarded, so
        // a later call cannot find them; the assertion fails when none matches.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("no " + type.getSimpleName() + " started", intent != null);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Onboards and binds an i8 on the Gizwits stand-in, as the app's add flow does. */
    protected static GizWifiDevice onboardPurifier() {
        // The arguments are the SSID, the password, AirLink mode, a 60-second timeout and the HF
        // agent type; four seconds of looper time let the device be reported.
        GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy("home-wifi", "wifipass", GizWifiConfigureMode.GizWifiAirLink,
                null, 60, Collections.singletonList(GizWifiGAgentType.GizGAgentHF), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // This throws IndexOutOfBoundsException if onboarding listed no device.
        return GizWifiSDK.sharedInstance().getDeviceList().get(0);
    }

    /** Lays out the window holding view, as the next frame would. */
    protected static void layout(View view) {
        View root = view.getRootView();
        // The root is measured and placed at exactly 1080 by 1920, whatever the content asks for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's background requests finish, running the main looper, until cond holds. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        // The deadline is ten seconds of wall-clock time, and the assertion fails with the label
        // once it has passed.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Idling both before and after the 10 ms sleep runs the work that background threads
            // post during it, before the condition is checked again.
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
    }

    /** The requests the stand-in answered, as "path body". */
    protected static List<String> requests() {
        synchronized (server.log) {
            // A copy is returned, so callers can iterate while the server keeps appending.
            return new ArrayList<>(server.log);
        }
    }

    protected static boolean requested(String path) {
        for (String r : requests()) {
            if (r.startsWith("/cloudservice/api/app/" + path)) return true;
        }
        return false;
    }

    /** The first view of the type in view's tree, view itself included. */
    protected static <V extends View> V find(View view, Class<V> type) {
        // The search is depth-first and checks the parent before its children; it returns null if
        // nothing in the tree matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts the window shows, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped along with its whole subtree; only the
        // visibility of the view and the views below it is checked, never that of its ancestors.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so a blank field adds no entry.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
