package com.lanrilia.voice2text3;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrilia.voice2text3.api.result.ApiResult;
import com.lanrilia.voice2text3.base.entity.LoginInfo;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.net.ApiClient;
import app.session.SessionStore;
import app.util2.AppUtil;
import okhttp3.RequestBody;
import org.robolectric.shadows.ShadowToast;
import server.ApiServer;

/** What the start and account tests share: the API stand-in, waiting on the app's threads, clicks. */
public final class StartTesting {

    private StartTesting() {
    }

    /** Starts the API stand-in on a free port and points the app at it. */
    public static ApiServer startServer() throws Exception {
        ApiServer server = new ApiServer(0);
        server.start();
        System.setProperty("voice2text.api", server.baseUrl());
        return server;
    }

    /** Points the app at a port where nothing listens: every request fails at once. */
    public static void unreachableApi() {
        System.setProperty("voice2text.api", "http://127.0.0.1:9");
    }

    /** Runs the main looper until the condition holds (requests and timers run on other threads). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A tap on a view whose handler drops taps that come within 500 ms of the last (ClickThrottle). */
    public static void tap(View view) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (the app's toasts carry their text in their own view). */
    public static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** Creates an account on the server through the app's own API client. */
    public static void register(String phone, String password) {
        ApiResult<?> result = ApiClient.getApi().register(parts("phone", phone, "password", password)).blockingFirst();
        if (!"200".equals(result.getCode())) fail("register: " + result.getMsg());
    }

    /** Signs in through the app's own API client and gives the server's answer code. */
    public static String loginCode(String phone, String password) {
        return ApiClient.getApi().login(parts("phone", phone, "password", password)).blockingFirst().getCode();
    }

    /** Signs in through the app's own API client and keeps the session as LoginActivity does. */
    public static void signIn(String phone, String password) {
        LoginInfo info = ApiClient.getApi().login(parts("phone", phone, "password", password)).blockingFirst().getData();
        SessionStore.instance.setSsoToken(info.getApp_sso_token());
        SessionStore.instance.setUsername(info.getUserName());
        SessionStore.instance.setLoggedIn(true);
    }

    private static HashMap<String, RequestBody> parts(String... namesAndValues) {
        HashMap<String, RequestBody> parts = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            parts.put(namesAndValues[i], RequestBody.create(namesAndValues[i + 1], AppUtil.getPlainTextType()));
        }
        return parts;
    }
}
