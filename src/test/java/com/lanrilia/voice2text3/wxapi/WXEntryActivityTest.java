/*
 * Checks a WeChat sign-in from the SDK's returned intent through to a logged-in session. The test
 * starts the API server and a live LoginActivity, builds the intent the SDK would deliver, and
 * starts WXEntryActivity with it. Then it waits for LoginActivity, not the entry screen, to open
 * the main screen. Server and login controller are kept in fields so tearDown can release them
 * even when an assertion fails.
 */
package com.lanrilia.voice2text3.wxapi;

import static com.lanrilia.voice2text3.TestSupport.waitFor;
import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.login.LoginActivity;
import com.lanrilia.voice2text3.main.MainActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.session.SessionStore;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private ApiServer server;
    private ActivityController<LoginActivity> login;

    @After
    public void tearDown() {
        // Runs the lifecycle in Android's order (pause, stop, destroy) so the login screen is torn
        // down fully before the next test.
        if (login != null) login.pause().stop().destroy();
        if (server != null) server.stop();
    }

    /** The intent WeChat sends back after a granted sign-in, built with the SDK's own classes. */
    private static Intent wechatAuthAnswer(String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        // Writes the response fields, including errCode and code, into the bundle the SDK sends.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // Under Robolectric the SDK's startActivity is recorded rather than run, so the intent can
        // be read back from the application's shadow on the next line.
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Adds the token extra that the SDK's intent handling compares against its message token
        // value.
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        return intent;
    }

    @Test
    public void grantedWeChatSignInReachesLoginAndSignsIn() throws Exception {
        server = TestSupport.startServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity loginActivity = login.get();
        // Precondition: starting logged out is what makes the logged-in check at the end mean
        // something.
        assertFalse(SessionStore.instance.isLoggedIn());

        Intent answer = wechatAuthAnswer("wx-auth-code-1");
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // The entry screen finishes itself once it has handed the response on.
        assertTrue(entry.isFinishing());

        // A one-element array lets the lambda keep the intent it found, since a captured local has
        // to be effectively final.
        Intent[] next = new Intent[1];
        // Polls the login screen's queue, because the main screen is started from there and not
        // from the entry screen.
        waitFor("main screen", () -> (next[0] = shadowOf(loginActivity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("登录成功", latestToast());
        assertTrue(SessionStore.instance.isLoggedIn());
        assertFalse(SessionStore.instance.getSsoToken().isEmpty());
    }
}
