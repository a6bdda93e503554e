/*
 * Drives the account flows end to end under Robolectric. Screens are launched, fields are filled
 * through their TextInputLayouts and buttons are clicked. The test then waits for the HTTP work
 * and checks what the app sent (requested, requests), what the server now holds (users, codes,
 * tokens) and what the app kept in prefs. Each click is followed by idle or waitFor so the work it
 * posted actually runs. Every launched screen is recorded in started and torn down after the test,
 * which keeps one test's EventBus listeners from catching another test's events.
 */
package com.synevia.phnixhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.synevia.baselib.util.PasswordEncryptor;
import com.synevia.phnixhome.activity.LoginActivity;
import com.synevia.phnixhome.activity.MainActivity;
import com.synevia.phnixhome.view.login.LoginFragment;
import com.synevia.phnixhome.view.login.RegisterRestPasswdFragment;
import com.synevia.phnixhome.view.main.MainFragment;
import com.synevia.phnixhome.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import stubs.server.AppServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2-J5: log in, register, reset password and WeChat login, from the launcher against the server
 * stand-in; then the account and input rules they rest on.
 */
public class AccountsTest extends AppTestSupport {
    /** Activities this test started; destroyed after it so their EventBus subscribers go too. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        // Tests that destroy a screen themselves still leave it in started, so already-destroyed
        // ones are skipped.
        for (ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // Runs whatever the teardown posted before the next test starts.
        idle();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        // account creates the user on the server; the returned object is what the later assertions
        // compare against.
        AppServerStub.User user = account("13800000002", "secret2");
        // what the HTTP client writes to the log
        List<String> logged = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                // publish can be called from HTTP threads while the test thread reads the list, so
                // both sides lock it.
                synchronized (logged) {
                    logged.add(record.getMessage());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Captures every record sent to the java.util.logging logger named after OkHttpClient.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(handler);
        try {
            LoginActivity login = open();
            View root = login.getCurrentFragment().getView();
            logIn(root, "13800000002", "secret2");

            assertMainOpens(login, user);
            // Both the login call and the follow-up profile fetch must have gone out.
            assertTrue(requested("user/login.json") && requested("user/getUserInfo.json"));
        } finally {
            // Removed in finally, so a failing run does not leave the handler collecting for later
            // tests.
            Logger.getLogger(OkHttpClient.class.getName()).removeHandler(handler);
        }
        // neither the credentials nor the session token reach the log of a build that isn't debuggable
        synchronized (logged) {
            for (String line : logged) {
                // The offending line is the failure message, so a leak shows exactly what was
                // logged.
                assertFalse(line, line.contains(user.password) || line.contains(prefs().getString("token")));
            }
        }
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity login = open();
        View loginRoot = login.getCurrentFragment().getView();
        // login_register_btn opens the register/reset page inside the same LoginActivity.
        loginRoot.findViewById(R.id.login_register_btn).performClick();
        idle();
        View root = page(login, RegisterRestPasswdFragment.class);
        // getCode also types the phone into the page's account field.
        String code = getCode(root, "13800000003");
        text(root, R.id.regreset_passwd1_wrapper, "secret3");
        text(root, R.id.regreset_passwd2_wrapper, "secret3");
        ((EditText) root.findViewById(R.id.regreset_verification_code)).setText(code);
        root.findViewById(R.id.regreset_btn).performClick();
        // A successful registration pops back to LoginFragment.
        waitFor("back to login", () -> login.getCurrentFragment() instanceof LoginFragment);

        // This test creates no account itself, so the first user is taken as the one just
        // registered.
        AppServerStub.User user = server.users.values().iterator().next();
        assertEquals("13800000003", user.phone);
        // The server must hold PasswordEncryptor.encrypt of the typed password, not the typed
        // text.
        assertEquals(PasswordEncryptor.encrypt("secret3"), user.password);
        // checkUserIsHad runs before a registration code is issued, and createUser runs on submit.
        assertTrue(requested("user/checkUserIsHad.json") && requested("user/createUser.json"));
        // loginRoot, kept from before the page switch, is the login view used again.
        logIn(loginRoot, "13800000003", "secret3");
        assertMainOpens(login, user);
    }

    @Test
    public void resetPasswordThenLogIn() {
        // The same user object is read after the reset, so the server must change it in place.
        AppServerStub.User user = account("13800000004", "oldpass4");
        LoginActivity login = open();
        View loginRoot = login.getCurrentFragment().getView();
        loginRoot.findViewById(R.id.login_forgot_pwd_btn).performClick();
        idle();
        View root = page(login, RegisterRestPasswdFragment.class);
        String code = getCode(root, "13800000004");
        text(root, R.id.regreset_passwd1_wrapper, "newpass4");
        text(root, R.id.regreset_passwd2_wrapper, "newpass4");
        ((EditText) root.findViewById(R.id.regreset_verification_code)).setText(code);
        root.findViewById(R.id.regreset_btn).performClick();
        waitFor("back to login", () -> login.getCurrentFragment() instanceof LoginFragment);

        assertEquals(PasswordEncryptor.encrypt("newpass4"), user.password);
        assertTrue(requested("user/findPassword.json"));
        logIn(loginRoot, "13800000004", "newpass4");
        assertMainOpens(login, user);
    }

    @Test
    public void wechatLoginRegistersNewThirdId() {
        LoginActivity login = open();
        login.getCurrentFragment().getView().findViewById(R.id.login_wx).performClick();
        idle();
        // Clicking login_wx only gives the no-WeChat toast here; the auth reply is then delivered
        // directly by wechatReplies.
        assertEquals(string(R.string.tips_no_wechat), ShadowToast.getTextOfLatestToast());

        // WeChat answers the auth request: the id is free, so third-party registration opens.
        wechatReplies("wxcode5");
        waitFor("third-party registration", () -> login.getCurrentFragment() instanceof RegisterRestPasswdFragment);
        View root = login.getCurrentFragment().getView();
        // Third-party registration hides the password fields and asks only for phone and code.
        assertEquals(View.GONE, root.findViewById(R.id.regreset_passwd1_wrapper).getVisibility());
        String code = getCode(root, "13800000005");
        ((EditText) root.findViewById(R.id.regreset_verification_code)).setText(code);
        root.findViewById(R.id.regreset_btn).performClick();
        // Submitting logs the user in without going through the login page, so the wait is on
        // loginState.
        waitFor("login", () -> prefs().getBoolean("loginState"));

        AppServerStub.User user = server.users.values().iterator().next();
        assertEquals("13800000005", user.phone);
        assertEquals("union-wxcode5", user.thirdId);
        // An account made through WeChat stores no password.
        assertNull(user.password);
        // The empty profile got WeChat's nickname and sex (WeChat 1 becomes "0").
        assertEquals("WeChat wxcode5", user.nickName);
        assertEquals("0", user.sex);
        // The createUser body must carry the WeChat third id; the full request list becomes the
        // failure message.
        assertTrue(requests().toString(), requests().stream().anyMatch(r -> r.contains("createUser.json") && r.contains("\"third_id\":\"union-wxcode5\"")));
        assertMainOpens(login, user);
    }

    @Test
    public void wechatLoginWithBoundThirdId() {
        // Binding union-wxcode6 beforehand makes the third-id check find this account.
        AppServerStub.User user = account("13800000006", "secret6");
        user.thirdId = "union-wxcode6";
        user.nickName = "Lily";
        user.sex = "1";
        LoginActivity login = open();

        wechatReplies("wxcode6");
        waitFor("login", () -> prefs().getBoolean("loginState"));

        // The login request carries type 3 on this WeChat path, and the third-id check ran exactly
        // once.
        assertTrue(requests().toString(), requests().stream().anyMatch(r -> r.contains("login.json") && r.contains("\"type\":\"3\"")));
        assertEquals(1, requests().stream().filter(r -> r.contains("checkThirdId.json")).count());
        // A bound account's profile is left alone: no updateUser call and the nickname unchanged.
        assertFalse("profile kept", requested("user/updateUser.json"));
        assertEquals("Lily", user.nickName);
        assertMainOpens(login, user);
    }

    /** Leaving the login screen while WeChat login requests run: nothing reaches the screen, nobody is logged in. */
    @Test
    public void wechatLoginLeftWhileRequestsRun() {
        AppServerStub.User user = account("13800000015", "secret15");
        user.thirdId = "union-wxcode15";
        user.nickName = "Lily";
        user.sex = "1";

        // left while the third id is checked
        ActivityController<LoginActivity> first = launch();
        started.add(first);
        wechatReplies("wxcode15");
        // Stops as soon as the check is sent, so its answer finds the screen already destroyed.
        idleUntilRequested("user/checkThirdId.json");
        first.pause().stop().destroy();
        // 500 ms lets the late checkThirdId answer arrive and be dropped.
        runFor(500);

        // left while the login requests run
        ActivityController<LoginActivity> second = launch();
        started.add(second);
        wechatReplies("wxcode15");
        // This time the third-id check passes and the login request is sent before the screen
        // goes.
        idleUntilRequested("user/login.json");
        second.pause().stop().destroy();
        runFor(1000);

        // Only the second round sent a login, and its answer changed nothing.
        assertEquals(1, requests().stream().filter(r -> r.contains("user/login.json")).count());
        assertFalse(prefs().getBoolean("loginState"));
        // No Activity at all was started, MainActivity included.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginButtonRulesAndRejectedAccounts() {
        account("13800000007", "secret7");
        LoginActivity login = open();
        View root = login.getCurrentFragment().getView();
        View button = root.findViewById(R.id.login_btn);
        text(root, R.id.login_account_inputWrapper, "13800000007");
        // Lengths 5, 6, 32 and 33: the button is enabled only for 6 to 32 characters while an
        // account is typed.
        String[] passwords = {"12345", "123456", repeat(32), repeat(33)};
        boolean[] enabled = {false, true, true, false};
        for (int i = 0; i < passwords.length; i++) {
            text(root, R.id.login_passwd_inputWrapper, passwords[i]);
            assertEquals(passwords[i].length() + " chars", enabled[i], button.isEnabled());
        }
        // An empty account disables the button whatever the password.
        text(root, R.id.login_account_inputWrapper, "");
        assertFalse(button.isEnabled());

        // Neither a phone number nor an e-mail: tips_error_account, and nothing is sent.
        logIn(root, "1380000000", "secret7");
        assertEquals(string(R.string.tips_error_account), ((TextInputLayout) root.findViewById(R.id.login_account_inputWrapper)).getError().toString());
        assertFalse(requested("user/login.json"));

        // A wrong password (on a fresh screen: clicks within 800 ms are dropped) shows the server's error.
        ActivityController<LoginActivity> again = launch();
        started.add(again);
        root = again.get().getCurrentFragment().getView();
        logIn(root, "13800000007", "wrong77");
        // The dialog text comes from the server's answer to the wrong password.
        waitFor("error tip", () -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("wrong password"));
        // A failed login leaves no token and no login state.
        assertEquals("", prefs().getString("token"));
        assertFalse(prefs().getBoolean("loginState"));
        // the tip goes with the screen when the user leaves at once
        Dialog tip = ShadowDialog.getLatestDialog();
        // Destroying the screen right away must also dismiss its dialog.
        again.pause().stop().destroy();
        assertFalse(tip.isShowing());
    }

    @Test
    public void registerPageRulesAndAccountChecks() {
        account("13800000008", "secret8");
        LoginActivity login = open();
        login.getCurrentFragment().getView().findViewById(R.id.login_register_btn).performClick();
        idle();
        View root = page(login, RegisterRestPasswdFragment.class);
        View button = root.findViewById(R.id.regreset_btn);
        EditText code = root.findViewById(R.id.regreset_verification_code);
        text(root, R.id.regreset_account_wrapper, "13800000009");
        text(root, R.id.regreset_passwd1_wrapper, "secret9");
        text(root, R.id.regreset_passwd2_wrapper, "secret9");
        // Code lengths 3, 4 and 6: with valid matching passwords, four characters is the shortest
        // code that enables the button.
        String[] codes = {"123", "1234", "123456"};
        boolean[] enabled = {false, true, true};
        for (int i = 0; i < codes.length; i++) {
            code.setText(codes[i]);
            assertEquals(codes[i], enabled[i], button.isEnabled());
        }
        // A 5-character second password disables the button, matching the 6-character minimum of
        // the login page.
        text(root, R.id.regreset_passwd2_wrapper, "12345");
        assertFalse("5-char password", button.isEnabled());

        // Passwords that differ are refused on the page.
        text(root, R.id.regreset_passwd2_wrapper, "secret0");
        button.performClick();
        idle();
        assertEquals(string(R.string.tips_passwd_disagree), ((TextInputLayout) root.findViewById(R.id.regreset_passwd2_wrapper)).getError().toString());
        assertFalse(requested("user/createUser.json"));

        // An account that exists gets no code for registration.
        text(root, R.id.regreset_account_wrapper, "13800000008");
        // The existence check runs when a code is asked for, before any code is requested.
        root.findViewById(R.id.regreset_verification_btn).performClick();
        waitFor("exists tip", () -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(string(R.string.tips_account_exist)));
        assertFalse(requested("user/getCode.json"));
        // server.codes stays empty because this test never got a code.
        assertTrue(server.codes.isEmpty());
    }

    /** Starts the launcher (fresh, not logged in) and keeps it for closing. */
    private LoginActivity open() {
        ActivityController<LoginActivity> controller = launch();
        started.add(controller);
        return controller.get();
    }

    /** Runs the main looper only until the app has sent a request to path, so its answer is not handled yet. */
    private static void idleUntilRequested(String path) {
        // Wall-clock limit of 10 s; the check comes before each idle, so the loop stops the moment
        // the request is seen.
        long end = System.currentTimeMillis() + 10000;
        while (!requested(path)) {
            assertTrue("timed out waiting for " + path, System.currentTimeMillis() < end);
            idle();
            // Gives the HTTP threads a chance to send.
            Thread.yield();
        }
    }

    /** Lets answers come in and runs the main looper for that long. */
    private static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // waitFor keeps running the looper until the deadline passes, so answers arriving
        // meanwhile are handled.
        waitFor("time", () -> System.currentTimeMillis() > end);
    }

    /**
     * Fills both login fields, clicks, and idles so the click's work runs.
     */
    private static void logIn(View root, String account, String password) {
        text(root, R.id.login_account_inputWrapper, account);
        text(root, R.id.login_passwd_inputWrapper, password);
        root.findViewById(R.id.login_btn).performClick();
        idle();
    }

    /** Asks for a code on the register/reset page and reads it as the SMS would bring it. */
    private static String getCode(View root, String phone) {
        text(root, R.id.regreset_account_wrapper, phone);
        root.findViewById(R.id.regreset_verification_btn).performClick();
        // The code shows up in server.codes, keyed by phone, once the getCode request lands.
        waitFor("code", () -> server.codes.containsKey(phone));
        return server.codes.get(phone);
    }

    /**
     * WeChat's reply to the auth request, as the WeChat app sends it to wxapi.WXEntryActivity: the
     * SendAuth.Resp bundle with the message extras and checksum the SDK's handleIntent checks.
     */
    private void wechatReplies(String authCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = authCode;
        resp.state = "homeapp_wx_login";
        Bundle extras = new Bundle();
        // toBundle writes the response fields into extras, which handleIntent reads back.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 638058496;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, sdkVersion, "com.tencent.mm"));
        // create runs onCreate, which hands the intent to handleIntent; onResp is the only place
        // that calls finish, so isFinishing shows the reply was accepted and reached onResp.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, intent).create();
        assertTrue("reply handled", entry.get().isFinishing());
        // The token request started in onResp keeps running after this, and its LoginEvent reaches
        // the login screen later.
        entry.destroy();
    }

    /** The prefs a login leaves, the login screen closing and MainActivity showing the main tabs. */
    private void assertMainOpens(LoginActivity login, AppServerStub.User user) {
        waitFor("MainActivity", () -> login.isFinishing());
        // The saved token must map to this user's id on the server.
        String token = prefs().getString("token");
        assertEquals(user.id, server.tokens.get(token));
        assertEquals(user.id, prefs().getString("userid"));
        assertTrue(prefs().getBoolean("loginState"));
        // The stored user info is JSON that includes the user's phone.
        assertTrue(prefs().getString("userInfo"), prefs().getString("userInfo").contains("\"phone\":\"" + user.phone + "\""));
        MainActivity main = openNext(MainActivity.class);
        assertTrue(main.getCurrentFragment() instanceof MainFragment);
    }

    /** Like startNext, but keeps the Activity for closing. */
    private <T extends Activity> T openNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents started for other activities are skipped until one targets type.
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no " + type.getSimpleName() + " started", intent);
        // setup takes the Activity through create, start and resume so it is showing.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    private static View page(LoginActivity login, Class<?> type) {
        // The failure message names the fragment actually shown.
        assertTrue(String.valueOf(login.getCurrentFragment()), type.isInstance(login.getCurrentFragment()));
        return login.getCurrentFragment().getView();
    }

    /**
     * Setting the EditText fires its text watchers, which is how the button rules react.
     */
    private static void text(View root, int wrapperId, String text) {
        ((TextInputLayout) root.findViewById(wrapperId)).getEditText().setText(text);
    }

    private static String repeat(int n) {
        // A new char array holds only zero chars, so replacing them gives n x's; for example,
        // repeat(3) is "xxx".
        return new String(new char[n]).replace('\0', 'x');
    }

    private static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }
}
