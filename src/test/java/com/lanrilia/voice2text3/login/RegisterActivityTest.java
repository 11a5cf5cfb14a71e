/*
 * Covers the registration screen against the local API server: the checks that refuse input on the
 * device, a registration that succeeds and opens the login screen, and a phone that is already
 * registered. fill sets all four inputs together, and started reads the class of the next started
 * screen. server.hasUser and loginCode confirm on the server side whether the account exists and
 * can sign in.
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private ApiServer server;
    private ActivityController<RegisterActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        if (server != null) server.stop();
    }

    private RegisterActivity open() {
        controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        return controller.get();
    }

    private static void fill(RegisterActivity a, String phone, String password, String again, boolean agree) {
        ((EditText) a.findViewById(R.id.tv_phone_number)).setText(phone);
        ((EditText) a.findViewById(R.id.tv_pass_word)).setText(password);
        ((EditText) a.findViewById(R.id.tv_pass_word_ag)).setText(again);
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(agree);
    }

    /**
     * Each call removes the intent it reads, so it returns null once no further start is queued.
     */
    private static String started(RegisterActivity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void checksToastThenTheAccountIsCreatedAndLoginOpens() throws Exception {
        server = TestSupport.startServer();
        RegisterActivity a = open();
        // Rows hold phone, password, repeated password and expected toast. Each row passes every
        // check before the one it fails: an empty phone, then a six-digit phone, then mismatched
        // passwords, then matching passwords with the box unchecked.
        String[][] cases = {
                {"", "pw", "pw", "请输入手机号"},
                {"138000", "pw", "pw", "请输入正确的手机号"},
                {"13800000004", "pw", "pw2", "两次输入的密码不一致"},
                {"13800000004", "pw", "pw", "请阅读并勾选同意《用户协议》和《隐私政策》"},
        };
        for (String[] c : cases) {
            fill(a, c[0], c[1], c[2], false);
            tap(a.findViewById(R.id.bt_register));
            assertEquals(c[3], latestToast());
        }
        // None of the four refused attempts created the account on the server.
        assertFalse(server.hasUser("13800000004"));

        // The same phone and passwords then pass once the box is ticked.
        fill(a, "13800000004", "pw", "pw", true);
        tap(a.findViewById(R.id.bt_register));

        String[] next = new String[1];
        waitFor("login screen", () -> (next[0] = started(a)) != null);
        assertEquals(LoginActivity.class.getName(), next[0]);
        assertEquals("注册成功", latestToast());
        assertTrue(server.hasUser("13800000004"));
        assertEquals("200", TestSupport.loginCode("13800000004", "pw"));
    }

    @Test
    public void anExistingPhoneIsRefusedAndBackReturnsToLogin() throws Exception {
        server = TestSupport.startServer();
        TestSupport.register("13800000005", "first");
        RegisterActivity a = open();

        fill(a, "13800000005", "second", "second", true);
        tap(a.findViewById(R.id.bt_register));
        // The server's refusal toast marks the answer's arrival; the screen stays where it is and
        // opens nothing.
        waitFor("refusal", () -> "该手机号已注册，请直接登录".equals(latestToast()));
        assertNull(started(a));

        // Back from registration starts the login screen and also finishes this one.
        tap(a.findViewById(R.id.iv_back));
        assertEquals(LoginActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
    }
}
