/*
 * Checks the settings screen: the version label, the cache size shown for a file written into the
 * app's cache directory, clearing that cache, and the two account actions. Each account action is
 * tapped and then confirmed through the latest dialog by confirm(). It is verified on three sides:
 * the screen closes with a toast, the local SessionStore is logged out, and the test server has
 * ended the session or removed the user. A LoginExpiredEvent subscriber on this test instance
 * counts how many such events the logout posts.
 */
package com.lanrilia.voice2text3.mine;

import static com.lanrilia.voice2text3.TestSupport.PASSWORD;
import static com.lanrilia.voice2text3.TestSupport.PHONE;
import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.logIn;
import static com.lanrilia.voice2text3.TestSupport.params;
import static com.lanrilia.voice2text3.TestSupport.tap;
import static com.lanrilia.voice2text3.TestSupport.text;
import static com.lanrilia.voice2text3.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.mine.activity.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.net.ApiClient;
import app.session.SessionStore;
import event.LoginExpiredEvent;

/** Settings: version, cache size and clear; logout and cancel account, each through its confirmation. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /**
     * Incremented by onLoginExpired while this instance is registered on the default EventBus; the
     * logout test expects exactly one.
     */
    private int expiredEvents;

    @Subscribe
    public void onLoginExpired(LoginExpiredEvent event) {
        expiredEvents++;
    }

    /**
     * Needs a dialog opened by the preceding tap. It fails if there is none or it is not showing,
     * and otherwise presses its OK button.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.dialog_ok));
    }

    @Test
    public void showsVersionAndClearsCache() throws Exception {
        // The cache size is derived from the cache directory, so a 2048-byte file shows as 2048 /
        // 1024 = 2.0KB. This relies on the directory holding nothing else.
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0", text(activity.getWindow().getDecorView(), R.id.tv_version));
        assertEquals("2.0KB", text(activity.getWindow().getDecorView(), R.id.tv_cache_total));
        // the account buttons are for a signed-in user only
        assertEquals(View.GONE, activity.findViewById(R.id.btnLoginExit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnLogout).getVisibility());

        tap(activity.findViewById(R.id.tv_clear_cache));
        assertFalse(cached.exists());
        assertEquals("0B", text(activity.getWindow().getDecorView(), R.id.tv_cache_total));
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() {
        String token = logIn(PHONE, PASSWORD);
        // Registering only after logIn keeps any event from the sign-in out of the count. The
        // finally block unregisters, so a failed assertion does not leave this instance on the
        // shared bus.
        EventBus.getDefault().register(this);
        try {
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            tap(activity.findViewById(R.id.btnLoginExit));
            confirm();
            waitFor("the screen to close", activity::isFinishing);
            assertEquals("退出成功", latestToast());
            assertFalse(SessionStore.instance.isLoggedIn());
            assertEquals(1, expiredEvents);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Puts the pre-logout token back so the server can be asked about it directly; the "205"
        // code shows the server no longer accepts that token.
        SessionStore.instance.setSsoToken(token);
        assertEquals("205", ApiClient.getApi().checkLogin(params("", "")).blockingFirst().getCode());
    }

    @Test
    public void cancelAccountDeletesItOnTheServer() {
        logIn(PHONE, PASSWORD);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity.findViewById(R.id.btnLogout));
        confirm();
        waitFor("the screen to close", activity::isFinishing);
        assertEquals("注销成功", latestToast());
        assertFalse(SessionStore.instance.isLoggedIn());
        // hasUser on the test server confirms that cancelling removed the account on the server,
        // not just the local session.
        assertFalse(api.server.hasUser(PHONE));
    }
}
