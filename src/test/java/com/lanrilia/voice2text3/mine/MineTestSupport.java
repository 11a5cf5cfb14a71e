package com.lanrilia.voice2text3.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrilia.voice2text3.api.result.ApiResult;
import com.lanrilia.voice2text3.base.entity.LoginInfo;
import com.lanrilia.voice2text3.base.entity.MemberInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.net.ApiClient;
import app.session.SessionStore;
import app.session.UserSettings;
import app.util2.AppUtil;
import okhttp3.RequestBody;
import server.ApiServer;

/** The stand-in server for each test, and the steps the mine tests share. */
public abstract class MineTestSupport {

    protected static final String PHONE = "13800001234";
    protected static final String PASSWORD = "secret88";

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0);
        server.start();
        System.setProperty("voice2text.api", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("voice2text.api");
        server.stop();
    }

    /** Registers and signs in through the app's API client, then stores the session as the app does. */
    protected String logIn() {
        assertEquals("200", ApiClient.getApi().register(params("phone", PHONE, "password", PASSWORD)).blockingFirst().getCode());
        ApiResult<LoginInfo> login = ApiClient.getApi().login(params("phone", PHONE, "password", PASSWORD)).blockingFirst();
        assertEquals("200", login.getCode());
        SessionStore.instance.setSsoToken(login.getData().getApp_sso_token());
        SessionStore.instance.setUsername(login.getData().getUserName());
        SessionStore.instance.setLoggedIn(true);
        MemberInfo info = ApiClient.getApi().getMemberInfo(params("", "")).blockingFirst().getData();
        UserSettings.instance.setUserId(info.getAppMemberId());
        SessionStore.instance.setPhone(info.getPhonenumber());
        SessionStore.instance.setUserInfo(info);
        return login.getData().getApp_sso_token();
    }

    protected static HashMap<String, RequestBody> params(String... namesAndValues) {
        HashMap<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], RequestBody.create(namesAndValues[i + 1], AppUtil.getPlainTextType()));
        }
        return params;
    }

    /** Runs the main looper until the condition holds (the API answers arrive through it). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper for this long, for answers that change nothing that can be waited on. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A user's tap: the screens drop taps that come within 500 ms of the previous one (ClickThrottle). */
    protected static void tap(View view) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (ToastUtils shows its text in the toast's view). */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text;
        }
        View view = toast.getView();
        return view == null ? null : String.valueOf(findText(view));
    }

    private static CharSequence findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CharSequence t = findText(group.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
