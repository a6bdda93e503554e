/*
 * Drives the me tab end to end under Robolectric. Each test creates an account and its state on
 * AppServerStub, logs in, opens MainActivity's third tab and clicks its rows into
 * MeActionActivity. It then checks both what the screens show and what reached the server (user
 * fields, devices, stored files, request log) or the shared preferences. The helpers at the bottom
 * find views by exact text with depth-first walks of the view tree, and fake gestures as a finger
 * would (pull to refresh, wheel taps). They also play the camera, album and crop apps by answering
 * the activity's pending for-result start.
 */
package com.synevia.phnixhome;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.synevia.baselib.util.PasswordEncryptor;
import com.synevia.phnixhome.activity.LoginActivity;
import com.synevia.phnixhome.activity.MainActivity;
import com.synevia.phnixhome.activity.MeActionActivity;
import com.synevia.phnixhome.model.http.bean.GetUserInfoObjectResult;
import com.synevia.phnixhome.view.login.LoginFragment;
import com.synevia.phnixhome.view.main.MainFragment;
import com.synevia.phnixhome.view.me.AboutFragment;
import com.synevia.phnixhome.view.me.ChangePasswdFragment;
import com.synevia.phnixhome.view.me.DeviceManagerFragment;
import com.synevia.phnixhome.view.me.MeFragment;
import com.synevia.phnixhome.view.me.UserFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;
import stubs.server.AppServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17-J22: the me tab and the screens its rows open (profile, change password, device manager,
 * about, log out), from the launcher, logged in against the server stand-in.
 */
public class MeTest extends AppTestSupport {
    /**
     * Set by each openMeTab call; the device manager test reads it afterwards to check that
     * unbinding also updates the home list.
     */
    private MainActivity main;

    @Test
    public void meTabShowsHeaderAndOpensRows() {
        AppServerStub.User user = account("13800000017", "secret17");
        user.nickName = "Lily";
        loggedIn(user);
        MeFragment me = openMeTab();
        List<String> texts = visibleTexts(me.getView());
        // Passing the list as the message prints every visible text if the nickname or the account
        // number is missing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Lily", "13800000017")));

        // Loop pass n clicks row n and expects screens[n]; the same n must come back as the
        // "action" extra.
        Class<?>[] screens = {UserFragment.class, DeviceManagerFragment.class, AboutFragment.class};
        for (int row = 0; row < 3; row++) {
            RecyclerView list = me.getView().findViewById(R.id.me_recyclerview);
            // Adapter positions are offset by one, so position 0 is never clicked here; positions
            // 1 to 3 open the three screens.
            list.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
            MeActionActivity action = startNext(MeActionActivity.class);
            // The -1 default makes a missing extra fail instead of matching row 0.
            assertEquals(row, action.getIntent().getIntExtra("action", -1));
            assertTrue(screens[row].isInstance(action.getCurrentFragment()));
        }
    }

    @Test
    public void profileRefreshesEditsAndUploadsAvatar() throws Exception {
        AppServerStub.User user = account("13800000018", "secret18");
        loggedIn(user);
        MeActionActivity screen = openRow(0);
        View root = screen.getCurrentFragment().getView();

        // Pull to refresh: the server's profile is fetched, cached and shown.
        user.nickName = "Lily";
        // Sex is a numeric string: "1" must show the famale resource text, and picking male later
        // must send "0".
        user.sex = "1";
        user.birthday = "1990-05-12";
        user.address = "1 Garden Road";
        // Replies arrive asynchronously, so after the pull the test polls until the row's detail
        // text changes.
        pull(root.findViewById(R.id.user_pullrefresh));
        waitFor("getUserInfo", () -> detail(root, R.string.nick_name).equals("Lily"));
        // The fetched profile is cached as JSON under "userInfo"; it is parsed with Gson later on
        // for the avatar URL.
        assertTrue(prefs().getString("userInfo").contains("1 Garden Road"));
        assertEquals(string(R.string.famale), detail(root, R.string.sex));
        assertEquals("1990-05-12", detail(root, R.string.birthday));

        // Nickname, sex, birthday and address: each dialog sends updateUser.json.
        row(root, R.string.nick_name).performClick();
        idle();
        dialogEdit().setText("Rose");
        click(dialog(), string(R.string.btn_ok));
        // Waits for both the server's record and the row's detail text, so the request and the
        // screen update have both happened.
        waitFor("nickname", () -> "Rose".equals(user.nickName) && detail(root, R.string.nick_name).equals("Rose"));

        row(root, R.string.sex).performClick();
        idle();
        click(dialog(), string(R.string.male));
        waitFor("sex", () -> "0".equals(user.sex) && detail(root, R.string.sex).equals(string(R.string.male)));

        row(root, R.string.birthday).performClick();
        idle();
        // Taps the first wheel one row above its centre, the year before: 1990-05-12 becomes
        // 1989-05-12 once confirmed.
        tapWheelRow((ViewGroup) dialog(), 0, -1);
        click(dialog(), string(R.string.btn_ok));
        waitFor("birthday", () -> "1989-05-12".equals(user.birthday) && detail(root, R.string.birthday).equals("1989-05-12"));

        row(root, R.string.home_address).performClick();
        idle();
        assertEquals("1 Garden Road", dialogEdit().getText().toString());
        EditorInfo keyboard = new EditorInfo();
        // Fills in the EditorInfo the address field would hand a keyboard. The mask keeps only the
        // class bits and the multi-line flag, so other flags do not affect the comparison.
        dialogEdit().onCreateInputConnection(keyboard);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, keyboard.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_TEXT_FLAG_MULTI_LINE));
        dialogEdit().setText("2 River Street");
        click(dialog(), string(R.string.btn_ok));
        waitFor("address", () -> "2 River Street".equals(user.address) && detail(root, R.string.home_address).equals("2 River Street"));

        // Avatar from the camera: the camera and the crop app answer with our picture. StoragePaths
        // keeps the external storage of the test that first loaded it, as a device keeps its one.
        ShadowEnvironment.setExternalStorageDirectory(new File(StoragePaths.syneviaHomeDir).getParentFile().toPath());
        // Granted before the tap, so that taking a photo starts the capture activity that answer
        // then expects to find.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        row(root, R.string.avatar).performClick();
        idle();
        click(dialog(), string(R.string.take_photo));
        idle();
        byte[] photo = jpeg(Color.RED);
        // Writes the red picture to temp/take_photo.jpg and returns RESULT_OK with no data; the
        // returned intent is the capture request the app sent.
        Intent camera = answer(screen, MediaStore.ACTION_IMAGE_CAPTURE, new File(StoragePaths.syneviaHomeDir, "temp/take_photo.jpg"), photo, null);
        // The app hands the camera a content Uri for its output, not a file Uri.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        byte[] cropped = jpeg(Color.BLUE);
        // The blue crop result at temp/crop_photo.jpg, not the camera's red picture, is what must
        // be uploaded.
        answer(screen, "com.android.camera.action.CROP", new File(StoragePaths.syneviaHomeDir, "temp/crop_photo.jpg"), cropped, null);
        // The upload is taken as done once the cached profile holds the avatar path containing
        // this user's id.
        waitFor("uploadImg", () -> prefs().getString("userInfo").contains("/cloudservice/files/avatar-" + user.id));
        String url = new Gson().fromJson(prefs().getString("userInfo"), GetUserInfoObjectResult.class).getImg();
        // The name after the last '/' of the URL keys server.files, and the stored bytes must
        // equal the cropped JPEG exactly.
        assertTrue(Arrays.equals(cropped, server.files.get(url.substring(url.lastIndexOf('/') + 1))));
        assertEquals(url, user.img);

        // Avatar from the album: the picker returns a picture file, which goes to the crop app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(root, R.string.avatar).performClick();
        idle();
        click(dialog(), string(R.string.open_album));
        File picked = new File(StoragePaths.syneviaHomeDir, "DCIM/picked.jpg");
        // The picker answers with a data intent holding the file Uri; the app must pass that Uri
        // on to the crop app, as checked just below.
        answer(screen, Intent.ACTION_PICK, picked, jpeg(Color.GREEN), new Intent().setData(Uri.fromFile(picked)));
        byte[] croppedAgain = jpeg(Color.YELLOW);
        Intent crop = answer(screen, "com.android.camera.action.CROP", new File(StoragePaths.syneviaHomeDir, "temp/crop_photo.jpg"), croppedAgain, null);
        assertTrue(crop.getData().toString(), crop.getData().getPath().endsWith("DCIM/picked.jpg"));
        // Waits until the cached image URL no longer contains the first one, meaning the second
        // upload replaced it.
        waitFor("second uploadImg", () -> !prefs().getString("userInfo").contains(url));
        String url2 = new Gson().fromJson(prefs().getString("userInfo"), GetUserInfoObjectResult.class).getImg();
        assertTrue(Arrays.equals(croppedAgain, server.files.get(url2.substring(url2.lastIndexOf('/') + 1))));
    }

    @Test
    public void profileSexAndBirthdayRules() throws Exception {
        AppServerStub.User user = account("13800000023", "secret23");
        // A sex that is not a number.
        user.sex = "x";
        // The 31st, so that moving to a shorter month later has to move the day.
        user.birthday = "1990-01-31";
        loggedIn(user);
        MeActionActivity screen = openRow(0);
        View root = screen.getCurrentFragment().getView();
        pull(root.findViewById(R.id.user_pullrefresh));
        waitFor("getUserInfo", () -> detail(root, R.string.birthday).equals("1990-01-31"));

        // A sex that is not a number shows nothing and checks no entry; picking one sends its index.
        assertEquals("", detail(root, R.string.sex));
        row(root, R.string.sex).performClick();
        idle();
        List<RadioButton> entries = new ArrayList<>();
        // Radio buttons are collected in tree order; entries 0 and 1 are the dialog's two choices.
        collect(dialog(), RadioButton.class, entries);
        assertFalse(entries.get(0).isChecked() || entries.get(1).isChecked());
        click(dialog(), string(R.string.famale));
        waitFor("sex", () -> "1".equals(user.sex) && detail(root, R.string.sex).equals(string(R.string.famale)));

        // Tapping the entry already checked leaves the dialog open (and sends nothing, see below).
        int updates = updates();
        row(root, R.string.sex).performClick();
        idle();
        // Kept so that isShowing can be checked after the tap.
        Dialog sexDialog = ShadowDialog.getLatestDialog();
        click(dialog(), string(R.string.famale));
        assertTrue(sexDialog.isShowing());
        // Closed by hand since tapping did not close it, so the next dialog() call finds the
        // birthday dialog showing.
        sexDialog.dismiss();

        // Cancel on the birthday wheels sends nothing either.
        row(root, R.string.birthday).performClick();
        idle();
        click(dialog(), string(R.string.btn_cancel));

        // A month with fewer days moves the 31st to its last day.
        row(root, R.string.birthday).performClick();
        idle();
        // The second wheel (month) one row below its centre turns January into February. 1990 has
        // no February 31st, so the day becomes the 28th.
        tapWheelRow((ViewGroup) dialog(), 1, 1);
        click(dialog(), string(R.string.btn_ok));
        waitFor("birthday", () -> "1990-02-28".equals(user.birthday) && detail(root, R.string.birthday).equals("1990-02-28"));
        // The only update since the sex was set is this one.
        assertEquals(updates + 1, updates());
    }

    @Test
    public void changePasswordThenNewPasswordLogsIn() {
        AppServerStub.User user = account("13800000019", "secret19");
        loggedIn(user);
        MeActionActivity screen = openRow(0);
        // Change password opens from a profile row and replaces the fragment inside the same
        // MeActionActivity.
        row(screen.getCurrentFragment().getView(), R.string.change_passwd).performClick();
        idle();
        Fragment change = screen.getCurrentFragment();
        assertTrue(change instanceof ChangePasswdFragment);
        View root = change.getView();
        View save = root.findViewById(R.id.empty_button);
        TextInputLayout old = root.findViewById(R.id.change_pwd_old);
        TextInputLayout new1 = root.findViewById(R.id.change_pwd_new1);
        TextInputLayout new2 = root.findViewById(R.id.change_pwd_new2);

        // Save waits for the old password and two new ones of 6-32 characters; a mismatch marks
        // the second new field and sends nothing.
        old.getEditText().setText("secret19");
        new1.getEditText().setText("fresh1");
        // "fresh" has five characters, under the minimum of 6, so save stays off. "fresh2" then
        // enables it although it differs from the first new password.
        new2.getEditText().setText("fresh");
        assertFalse(save.isEnabled());
        new2.getEditText().setText("fresh2");
        assertTrue(save.isEnabled());
        save.performClick();
        idle();
        // String.valueOf turns a missing error into "null", so the comparison fails instead of
        // throwing.
        assertEquals(string(R.string.tips_passwd_disagree), String.valueOf(new2.getError()));
        assertFalse(requested("user/updatePassword.json"));

        // Clicks within 800 ms of the last one are dropped.
        long clicked = System.currentTimeMillis();
        // 900 ms of real time, 100 past the 800 ms window, so the next click is not dropped.
        waitFor("the click throttle", () -> System.currentTimeMillis() > clicked + 900);
        new2.getEditText().setText("fresh1");
        save.performClick();
        // A successful change returns the activity to UserFragment.
        waitFor("updatePassword", () -> screen.getCurrentFragment() instanceof UserFragment);
        // The server stores the password in its PasswordEncryptor.encrypt form, so the check
        // compares against that.
        assertEquals(PasswordEncryptor.encrypt("fresh1"), user.password);

        // Logged out, the login screen takes the new password.
        logOut(screen);
        LoginActivity login = startNext(LoginActivity.class);
        View form = login.getCurrentFragment().getView();
        ((TextInputLayout) form.findViewById(R.id.login_account_inputWrapper)).getEditText().setText("13800000019");
        ((TextInputLayout) form.findViewById(R.id.login_passwd_inputWrapper)).getEditText().setText("fresh1");
        form.findViewById(R.id.login_btn).performClick();
        // The login succeeded once "loginState" turns true; MainActivity must then be the next
        // activity started.
        waitFor("login", () -> prefs().getBoolean("loginState"));
        startNext(MainActivity.class);
    }

    @Test
    public void logOutClearsPrefsAndOpensLogin() {
        AppServerStub.User user = account("13800000022", "secret22");
        loggedIn(user);
        // Per-user Gizwits keys that logging out has to remove as well.
        prefs().put("gizUid-" + user.id, "giz-uid");
        prefs().put("gizToken-" + user.id, "giz-token");
        MeActionActivity screen = openRow(0);
        logOut(screen);

        // Reads the raw "SyneviaHome" preferences, so that contains() shows the key is gone rather
        // than reading a default value.
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("SyneviaHome", Context.MODE_PRIVATE);
        for (String key : new String[]{"userInfo", "token", "userid", "gizUid-" + user.id, "gizToken-" + user.id}) {
            assertFalse(key, stored.contains(key));
        }
        assertFalse(prefs().getBoolean("loginState"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // assertEquals on the flag set means any extra flag fails the test as well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(startNext(LoginActivity.class).getCurrentFragment() instanceof LoginFragment);
    }

    @Test
    public void deviceManagerListsRenamesAndUnbinds() throws Exception {
        AppServerStub.User user = account("13800000020", "secret20");
        loggedIn(user);
        // Online "1" must show the online string and "0" the offline one, as the row checks below
        // expect.
        device(user, "WF0000000001", "Bath", "1");
        device(user, "WF0000000002", "Kitchen", "0");
        GizWifiDevice purifier = onboardPurifier();
        MeActionActivity screen = openRow(1);
        View root = screen.getCurrentFragment().getView();
        RecyclerView list = root.findViewById(R.id.dev_manager_rcyv);
        // Waits for the last heater row, since the list loads asynchronously.
        waitFor("the devices", () -> find(list, "Kitchen") != null);
        // The first three texts of a row are nickname, code and online state; later texts in the
        // row are not compared.
        assertEquals(Arrays.asList("Bath", "WF0000000001", string(R.string.online)), visibleTexts(deviceRow(list, "Bath")).subList(0, 3));
        assertEquals(Arrays.asList("Kitchen", "WF0000000002", string(R.string.offline)), visibleTexts(deviceRow(list, "Kitchen")).subList(0, 3));

        // A pull reloads the list from the server.
        device(user, "WF0000000003", "Garage", "1");
        pull(root.findViewById(R.id.dev_manager_refreshlayout));
        waitFor("the reload", () -> find(list, "Garage") != null);

        // Rename: the row's first menu button.
        deviceRow(list, "Bath").findViewById(R.id.item_dev_manager_right_menu_1).performClick();
        idle();
        dialogEdit().setText("Bathroom");
        click(dialog(), string(R.string.btn_ok));
        // server.devices is keyed by user id and then by device code.
        waitFor("updateDevice", () -> "Bathroom".equals(server.devices.get(user.id).get("WF0000000001").nickName) && find(list, "Bathroom") != null);

        // Unbind: the second menu button, then the confirm dialog.
        deviceRow(list, "Kitchen").findViewById(R.id.item_dev_manager_right_menu_2).performClick();
        idle();
        click(dialog(), string(R.string.btn_ok));
        waitFor("unbound", () -> !server.devices.get(user.id).containsKey("WF0000000002") && find(list, "Kitchen") == null);
        // Bath, Kitchen, Garage and the purifier make four rows; with Kitchen gone three remain.
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView home = main.findViewById(R.id.home_rcyv);
        // The home tab's list, reached through main, must have lost Kitchen too.
        assertEquals(3, home.getAdapter().getItemCount());
        assertTrue(find(home, "Kitchen") == null);

        // The purifier, bound in the Gizwits cloud, is renamed through its alias and unbound there.
        deviceRow(list, purifier.getProductName()).findViewById(R.id.item_dev_manager_right_menu_1).performClick();
        idle();
        dialogEdit().setText("Drinking water");
        click(dialog(), string(R.string.btn_ok));
        waitFor("renamed", () -> find(list, "Drinking water") != null);
        assertEquals("Drinking water", purifier.getAlias());
        home.scrollToPosition(2);
        // The RecyclerView binds only the rows it lays out, and find searches only laid-out views.
        // The list is scrolled to position 2 and laid out first so the renamed row can be found.
        layout(home);
        assertTrue(find(home, "Drinking water") != null);
        deviceRow(list, "Drinking water").findViewById(R.id.item_dev_manager_right_menu_2).performClick();
        idle();
        click(dialog(), string(R.string.btn_ok));
        idle();
        // Unbinding empties the Gizwits SDK's device list.
        assertTrue(GizWifiSDK.sharedInstance().getDeviceList().isEmpty());
        assertTrue(find(list, "Drinking water") == null && find(home, "Drinking water") == null);
        // Only Bathroom and Garage are left on the home tab.
        assertEquals(2, home.getAdapter().getItemCount());
        // only the heater's rename and unbind went to the app server
        assertEquals(1, requests().stream().filter(r -> r.contains("device/updateDevice.json")).count());
        assertEquals(1, requests().stream().filter(r -> r.contains("device/unbound.json")).count());
    }

    @Test
    public void aboutShowsVersionAndOpensMarketAndWebsite() throws Exception {
        loggedIn(account("13800000021", "secret21"));
        MeActionActivity screen = openRow(2);
        View root = screen.getCurrentFragment().getView();
        // The header is the app name directly followed by the package's versionName, with no
        // separator.
        String version = screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0).versionName;
        assertEquals(string(R.string.app_name) + version, ((TextView) root.findViewById(R.id.about_version)).getText().toString());

        row(root, R.string.grade).performClick();
        // getNextStartedActivity removes the intent, so the next call sees only the website's
        // chooser.
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.synevia.phnixhome", market.getDataString());

        row(root, R.string.website_synevia).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the intent that views the website.
        assertEquals("http://www.vendor.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // Where nothing can open it, the warning dialog's copy button puts the link on the clipboard.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(root, R.string.website_synevia).performClick();
        idle();
        click(dialog(), string(R.string.baselib_copy));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.vendor.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.baselib_copied_clipboard), ShadowToast.getTextOfLatestToast());
    }

    /** How many updateUser.json requests the stand-in answered. */
    private static int updates() {
        int count = 0;
        for (String r : requests()) {
            if (r.startsWith("/cloudservice/api/app/user/updateUser.json")) count++;
        }
        return count;
    }

    /**
     * Adds the device, or replaces one with the same code, in the user's insertion-ordered map;
     * the map is created on first use.
     */
    private static void device(AppServerStub.User user, String code, String nickName, String online) {
        AppServerStub.Device device = new AppServerStub.Device();
        device.code = code;
        device.name = "Water heater";
        device.nickName = nickName;
        device.type = "1";
        device.online = online;
        server.devices.computeIfAbsent(user.id, k -> new LinkedHashMap<>()).put(code, device);
    }

    /** The list's row that shows text. */
    private static View deviceRow(RecyclerView list, String text) {
        // Climbs from the matching TextView to the list's direct child, which is the whole item
        // view holding the menu buttons.
        View view = find(list, text);
        assertTrue("no row " + text, view != null);
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    /** On the profile, taps log out and confirms. */
    private static void logOut(MeActionActivity screen) {
        row(screen.getCurrentFragment().getView(), R.string.btn_logout).performClick();
        idle();
        click(dialog(), string(R.string.btn_ok));
    }

    /** From the me tab, opens row 0, 1 or 2 and returns the MeActionActivity it starts. */
    private MeActionActivity openRow(int row) {
        MeFragment me = openMeTab();
        RecyclerView list = me.getView().findViewById(R.id.me_recyclerview);
        list.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
        return startNext(MeActionActivity.class);
    }

    private static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** The group-list row titled with resId. */
    private static QMUICommonListItemView row(View root, int resId) {
        // The title TextView's parent must be the QMUICommonListItemView; any other parent fails
        // the cast.
        View title = find(root, string(resId));
        assertTrue("no row " + string(resId), title != null);
        return (QMUICommonListItemView) title.getParent();
    }

    private static String detail(View root, int resId) {
        return row(root, resId).getDetailTextView().getText().toString();
    }

    /** The first view showing exactly text, depth first. */
    private static View find(View view, String text) {
        // Exact, case-sensitive match on the shown text; the first hit in pre-order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View root, String text) {
        View view = find(root, text);
        // The failure message lists every visible text under root, which shows what was on screen
        // instead.
        assertTrue("no " + text + " in " + visibleTexts(root), view != null);
        view.performClick();
        idle();
    }

    /** The window of the dialog shown last. */
    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so it must also be showing.
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static EditText dialogEdit() {
        return first(dialog(), EditText.class);
    }

    /**
     * Pre-order: the view itself is tested before its children.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the wheel number `wheel` of the dialog `rows` rows below (negative: above) its centre. */
    private static void tapWheelRow(ViewGroup root, int wheel, int rows) {
        List<WheelView> wheels = new ArrayList<>();
        collect(root, WheelView.class, wheels);
        WheelView view = wheels.get(wheel);
        // Rows are 16 sp text at 2.5 line spacing, as DateWheelDialogBuilder sets them.
        float itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, view.getResources().getDisplayMetrics()) * 2.5F;
        // At 16 sp and 2.5 spacing a row is 40 sp, so rows = -1 taps 40 sp above the wheel's
        // centre.
        float y = view.getHeight() / 2F + rows * itemHeight;
        // DOWN and UP at the same point 10 ms apart read as a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2F, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, view.getWidth() / 2F, y, 0));
        idle();
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        // Adds every match in pre-order, including matches nested inside other matches.
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Drags down over the refresh layout, as a finger pulling the list down. The layout then
     * settles its spinner in an animation that runs as frames are drawn; Robolectric draws none,
     * so its refresh listener is called here as the animation's end would.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        float x = layout.getWidth() / 2F;
        // Ten moves of 100 px, 16 ms apart, take the finger from y 10 to 1010, far enough for the
        // layout to start refreshing.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 100, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x, 1010, 0));
        assertTrue("pull not taken", layout.isRefreshing());
        // Reads the layout's private mListener field by reflection to call the listener the layout
        // would call.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
    }

    private static byte[] jpeg(int color) {
        // A 40x40 picture of one colour at JPEG quality 90; each colour gives different bytes, so
        // Arrays.equals tells the uploads apart.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Plays the app the activity started for a result with this action: writes the picture where
     * the app expects it and returns RESULT_OK with data. Returns the intent the app sent.
     */
    private static Intent answer(Activity activity, String action, File file, byte[] picture, Intent data) throws Exception {
        // Takes the next pending for-result start; null means the app started nothing for this
        // step.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue("nothing started for " + action, started != null);
        assertEquals(action, started.intent.getAction());
        // Creates temp or DCIM under the home directory before writing the picture.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), picture);
        // Delivers the result for the started intent, so it reaches the activity with that start's
        // request code.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
        return started.intent;
    }

    /** Launches logged in, opens MainActivity and selects the me tab. */
    private MeFragment openMeTab() {
        // The logged-in launch leads to MainActivity, which is stored in main for later tests.
        launch();
        main = startNext(MainActivity.class);
        MainFragment mainFragment = (MainFragment) main.getCurrentFragment();
        ((QMUITabSegment) mainFragment.getView().findViewById(R.id.main_tabs)).selectTab(2);
        idle();
        // Looks among the main fragment's child fragments, as the tabs live there; if none is a
        // MeFragment the test fails.
        for (Fragment f : mainFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return (MeFragment) f;
        }
        throw new AssertionError("no me tab");
    }
}
