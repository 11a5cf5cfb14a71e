/*
 * Covers the login screen: its local input checks, a sign-in that succeeds against the local API
 * server, a refused password, and the links to other screens. open keeps the controller in the
 * field for tearDown, fill sets phone, password and agreement box in one step, and started reads
 * the class of the next started screen. Tests without a server use unreachableApi, so any request
 * that got past the checks would fail rather than log in.
 */
package com.lanrilia.voice2text3.login;

import static com.lanrilia.voice2text3.TestSupport.waitFor;
import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.main.MainActivity;
import com.lanrilia.voice2text3.mine.activity.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.net.Links;
import app.session.SessionStore;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ApiServer server;
    private ActivityController<LoginActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        if (server != null) server.stop();
    }

    private LoginActivity open() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    private static void fill(LoginActivity a, String phone, String password, boolean agree) {
        ((EditText) a.findViewById(R.id.tv_phone_number)).setText(phone);
        ((EditText) a.findViewById(R.id.tv_pass_word)).setText(password);
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(agree);
    }

    /**
     * Returns the class name of the next started intent, or null when none is queued. Each call
     * removes the intent it reads, so consecutive calls see consecutive starts.
     */
    private static String started(LoginActivity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void eachCheckShowsItsToastAndSendsNothing() {
        TestSupport.unreachableApi();
        LoginActivity a = open();
        // Each row holds phone, password and expected toast. The rows are ordered so that each one
        // passes every check before the one it fails: an empty phone, then a seven-digit phone,
        // then an empty password, then a valid pair with the box unchecked.
        String[][] cases = {
                {"", "pw", "请输入手机号"},
                {"1380000", "pw", "请输入正确的手机号"},
                {"13800000001", "", "请输入密码"},
                {"13800000001", "pw", "请阅读并勾选同意《用户协议》和《隐私政策》"},
        };
        for (String[] c : cases) {
            // fill always leaves the agreement box unchecked here, and that is the only fault in
            // the last row.
            fill(a, c[0], c[1], false);
            tap(a.findViewById(R.id.btn_login));
            assertEquals(c[2], latestToast());
        }
        // After all four taps nothing is stored and no screen has opened, so each check stopped
        // the login before any request.
        assertFalse(SessionStore.instance.isLoggedIn());
        assertNull(started(a));
    }

    @Test
    public void phonePasswordAndBoxSignInStoreTheTokenAndOpenMain() throws Exception {
        server = TestSupport.startServer();
        TestSupport.register("13800000002", "secret2");
        LoginActivity a = open();

        fill(a, "13800000002", "secret2", true);
        tap(a.findViewById(R.id.btn_login));

        String[] next = new String[1];
        waitFor("main screen", () -> (next[0] = started(a)) != null);
        assertEquals(MainActivity.class.getName(), next[0]);
        assertEquals("登录成功", latestToast());
        assertTrue(SessionStore.instance.isLoggedIn());
        assertFalse(SessionStore.instance.getSsoToken().isEmpty());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        server = TestSupport.startServer();
        TestSupport.register("13800000003", "secret3");
        LoginActivity a = open();

        fill(a, "13800000003", "not-the-password", true);
        tap(a.findViewById(R.id.btn_login));

        // The refusal toast is the server's message, so the wait ends only after the answer has
        // come back.
        waitFor("refusal", () -> "密码错误".equals(latestToast()));
        assertFalse(SessionStore.instance.isLoggedIn());
        assertNull(started(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void linksOpenRegisterForgotPasswordAndBothPagesAndBackCloses() {
        TestSupport.unreachableApi();
        LoginActivity a = open();

        tap(a.findViewById(R.id.tv_forget_play));
        assertEquals(ForgetPasswordActivity.class.getName(), started(a));
        tap(a.findViewById(R.id.tv_yhxy));
        // Each page link opens WebActivity, and the test tells the two apart by the address in the
        // "web_url" extra.
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Links.USER_AGREEMENT_URL, page.getStringExtra("web_url"));
        tap(a.findViewById(R.id.tv_system_agreement));
        page = shadowOf(a).getNextStartedActivity();
        assertEquals(Links.PRIVACY_URL, page.getStringExtra("web_url"));
        // The forgot-password link and the page links leave the login screen open; the register
        // link below finishes it.
        assertFalse(a.isFinishing());

        tap(a.findViewById(R.id.tv_register));
        assertEquals(RegisterActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());

        // The first activity is already finishing, so it is destroyed by hand and a fresh one is
        // opened to test back. The field now holds the second controller, which tearDown destroys.
        controller.pause().stop().destroy();
        LoginActivity second = open();
        tap(second.findViewById(R.id.iv_back));
        assertTrue(second.isFinishing());
    }
}
