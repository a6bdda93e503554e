package com.synevia.phnixhome;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.synevia.phnixhome.activity.MainActivity;
import com.synevia.phnixhome.activity.MeActionActivity;
import com.synevia.phnixhome.view.main.MainFragment;
import com.synevia.phnixhome.view.me.AboutFragment;
import com.synevia.phnixhome.view.me.DeviceManagerFragment;
import com.synevia.phnixhome.view.me.MeFragment;
import com.synevia.phnixhome.view.me.UserFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;
import stubs.server.AppServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17-J22: the me tab, from the launcher, logged in against the server stand-in.
 */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MeTest extends AppTestSupport {

    @Test
    public void meTabShowsHeaderAndOpensRows() {
        AppServerStub.User user = account("13800000017", "secret17");
        user.nickName = "Lily";
        loggedIn(user);
        MeFragment me = openMeTab();
        List<String> texts = visibleTexts(me.getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Lily", "13800000017")));

        Class<?>[] screens = {UserFragment.class, DeviceManagerFragment.class, AboutFragment.class};
        for (int row = 0; row < 3; row++) {
            RecyclerView list = me.getView().findViewById(R.id.me_recyclerview);
            list.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
            MeActionActivity action = startNext(MeActionActivity.class);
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
        user.sex = "1";
        user.birthday = "1990-05-12";
        user.address = "1 Garden Road";
        pull(root.findViewById(R.id.user_pullrefresh));
        System.out.println("DEBUG " + root.findViewById(R.id.user_pullrefresh).getHeight() + " " + ((android.support.v4.widget.SwipeRefreshLayout) root.findViewById(R.id.user_pullrefresh)).isRefreshing() + " " + requests());
        waitFor("getUserInfo", () -> detail(root, R.string.nick_name).equals("Lily"));
        assertTrue(prefs().getString("userInfo").contains("1 Garden Road"));
        assertEquals(string(R.string.famale), detail(root, R.string.sex));
        assertEquals("1990-05-12", detail(root, R.string.birthday));

        // Nickname, sex, birthday and address: each dialog sends updateUser.json.
        row(root, R.string.nick_name).performClick();
        idle();
        dialogEdit().setText("Rose");
        click(dialog(), string(R.string.btn_ok));
        waitFor("nickname", () -> "Rose".equals(user.nickName) && detail(root, R.string.nick_name).equals("Rose"));

        row(root, R.string.sex).performClick();
        idle();
        click(dialog(), string(R.string.male));
        waitFor("sex", () -> "0".equals(user.sex) && detail(root, R.string.sex).equals(string(R.string.male)));

        row(root, R.string.birthday).performClick();
        idle();
        tapWheelRow((ViewGroup) dialog(), 0, -1);
        click(dialog(), string(R.string.btn_ok));
        waitFor("birthday", () -> "1989-05-12".equals(user.birthday) && detail(root, R.string.birthday).equals("1989-05-12"));

        row(root, R.string.home_address).performClick();
        idle();
        assertEquals("1 Garden Road", dialogEdit().getText().toString());
        dialogEdit().setText("2 River Street");
        click(dialog(), string(R.string.btn_ok));
        waitFor("address", () -> "2 River Street".equals(user.address) && detail(root, R.string.home_address).equals("2 River Street"));

        // Avatar from the camera: the camera and the crop app answer with our picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        row(root, R.string.avatar).performClick();
        idle();
        click(dialog(), string(R.string.take_photo));
        idle();
        byte[] photo = jpeg(Color.RED);
        Intent camera = answer(screen, MediaStore.ACTION_IMAGE_CAPTURE, new File(StoragePaths.syneviaHomeDir, "temp/take_photo.jpg"), photo, null);
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        byte[] cropped = jpeg(Color.BLUE);
        answer(screen, "com.android.camera.action.CROP", new File(StoragePaths.syneviaHomeDir, "temp/crop_photo.jpg"), cropped, null);
        waitFor("uploadImg", () -> prefs().getString("userInfo").contains("/cloudservice/files/avatar-" + user.id));
        assertEquals(1, server.files.size());
        assertTrue(Arrays.equals(cropped, server.files.values().iterator().next()));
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
        View title = find(root, string(resId));
        assertTrue("no row " + string(resId), title != null);
        return (QMUICommonListItemView) title.getParent();
    }

    private static String detail(View root, int resId) {
        return row(root, resId).getDetailTextView().getText().toString();
    }

    /** The first view showing exactly text, depth first. */
    private static View find(View view, String text) {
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
        assertTrue("no " + text + " in " + visibleTexts(root), view != null);
        view.performClick();
        idle();
    }

    /** The window of the dialog shown last. */
    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static EditText dialogEdit() {
        return first(dialog(), EditText.class);
    }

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
        float y = view.getHeight() / 2F + rows * itemHeight;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2F, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, view.getWidth() / 2F, y, 0));
        idle();
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Drags down over the refresh layout, as a finger pulling the list down. */
    private static void pull(View layout) {
        float x = layout.getWidth() / 2F;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 100, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x, 1010, 0));
        // The spinner's settle animation runs as frames are drawn, then the layout calls onRefresh.
        Canvas canvas = new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            layout.draw(canvas);
        }
    }

    private static byte[] jpeg(int color) {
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
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue("nothing started for " + action, started != null);
        assertEquals(action, started.intent.getAction());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), picture);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
        return started.intent;
    }

    /** Launches logged in, opens MainActivity and selects the me tab. */
    private MeFragment openMeTab() {
        launch();
        MainActivity main = startNext(MainActivity.class);
        MainFragment mainFragment = (MainFragment) main.getCurrentFragment();
        ((QMUITabSegment) mainFragment.getView().findViewById(R.id.main_tabs)).selectTab(2);
        idle();
        for (Fragment f : mainFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return (MeFragment) f;
        }
        throw new AssertionError("no me tab");
    }
}
