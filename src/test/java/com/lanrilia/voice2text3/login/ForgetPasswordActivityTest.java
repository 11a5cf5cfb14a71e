/*
 * Walks the password reset screen against the local API server. An account is registered with an
 * old password, the code request fills the code box and starts the resend countdown, and
 * submitting a new password returns to the login screen. The last two loginCode calls check the
 * server side: the new password signs in with code "200", and the old one no longer does.
 */
package com.lanrilia.voice2text3.login;

import static com.lanrilia.voice2text3.TestSupport.waitFor;
import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
public class ForgetPasswordActivityTest {

    private ApiServer server;
    private ActivityController<ForgetPasswordActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        if (server != null) server.stop();
    }

    @Test
    public void codeFillsTheBoxCountsDownAndTheNewPasswordReplacesTheOld() throws Exception {
        server = TestSupport.startServer();
        TestSupport.register("13800000006", "old-password");
        controller = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        ForgetPasswordActivity a = controller.get();
        EditText code = a.findViewById(R.id.tv_code);
        TextView send = a.findViewById(R.id.tv_send_code);

        ((EditText) a.findViewById(R.id.tv_phone_number)).setText("13800000006");
        tap(send);

        // The test never types into the code field, so its six characters come from the screen
        // handling the server's answer.
        waitFor("captcha", () -> code.getText().length() == 6);
        assertTrue(latestToast().startsWith("验证码已发送"));
        waitFor("countdown", () -> send.getText().toString().endsWith("秒后重新获取"));
        // While the countdown runs, the send button cannot be clicked, so a second request cannot
        // be made.
        assertFalse(send.isClickable());

        ((EditText) a.findViewById(R.id.tv_pass_word)).setText("new-password");
        tap(a.findViewById(R.id.btn_submit));

        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the condition keeps the first non-null
        // one in the array for the checks below.
        waitFor("login screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("修改成功", latestToast());
        assertEquals("200", TestSupport.loginCode("13800000006", "new-password"));
        assertNotEquals("200", TestSupport.loginCode("13800000006", "old-password"));
    }
}
