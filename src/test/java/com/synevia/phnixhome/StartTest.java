/*
 * Checks where the launcher leads: with no saved login, LoginActivity stays open on its
 * LoginFragment; with one, it finishes and MainActivity opens on MainFragment. Each test then
 * prints the screen's visible texts and writes a PNG of it through show, with native graphics so
 * the drawing has real pixels.
 */
package com.synevia.phnixhome;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.synevia.phnixhome.activity.LoginActivity;
import com.synevia.phnixhome.activity.MainActivity;
import com.synevia.phnixhome.view.login.LoginFragment;
import com.synevia.phnixhome.view.main.MainFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J1: the launcher opens the login screen on a fresh start and the main tabs once logged in. It is
 * also the start command: it prints the first screen's texts and saves a screenshot in target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestSupport {

    @Test
    public void freshStartShowsLogin() throws Exception {
        LoginActivity login = launch().get();
        assertFalse(login.isFinishing());
        assertTrue(login.getCurrentFragment() instanceof LoginFragment);
        show(login.getWindow().getDecorView(), "start-login");
    }

    @Test
    public void loggedInStartShowsMainTabs() throws Exception {
        loggedIn(account("13800000001", "secret1"));
        LoginActivity login = launch().get();
        // isFinishing shows the login screen closed itself instead of staying up.
        assertTrue(login.isFinishing());
        MainActivity main = startNext(MainActivity.class);
        assertTrue(main.getCurrentFragment() instanceof MainFragment);
        show(main.getWindow().getDecorView(), "start-main");
    }

    /** Prints the screen's visible texts and saves it as target/NAME.png. */
    private static void show(View root, String name) throws Exception {
        System.out.println(name + " shows: " + visibleTexts(root));
        // createBitmap rejects a width or height of 0, which a root not yet laid out has, so both
        // are kept at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist; FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
