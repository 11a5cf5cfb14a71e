/*
 * Hosts MineFragment on its own in a plain FragmentActivity. Checks the header for logged-out and
 * logged-in users, the member card, the login check run when the tab is shown, and where each row
 * leads. showMine builds a new host and adds the fragment synchronously, and nextScreen turns the
 * next intent started from the host into a class for comparison. Sessions come from
 * TestSupport.logIn against the rule's local server.
 */
package com.lanrilia.voice2text3.mine;

import static com.lanrilia.voice2text3.TestSupport.PASSWORD;
import static com.lanrilia.voice2text3.TestSupport.PHONE;
import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.logIn;
import static com.lanrilia.voice2text3.TestSupport.params;
import static com.lanrilia.voice2text3.TestSupport.settle;
import static com.lanrilia.voice2text3.TestSupport.tap;
import static com.lanrilia.voice2text3.TestSupport.text;
import static com.lanrilia.voice2text3.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.login.LoginActivity;
import com.lanrilia.voice2text3.mine.activity.CustomerServiceActivity;
import com.lanrilia.voice2text3.mine.activity.FeedbackActivity;
import com.lanrilia.voice2text3.mine.activity.MemberCenterActivity;
import com.lanrilia.voice2text3.mine.activity.SettingActivity;
import com.lanrilia.voice2text3.mine.activity.WebActivity;
import com.lanrilia.voice2text3.mine.activity.WxServiceActivity;
import com.lanrilia.voice2text3.mine.fragment.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.net.ApiClient;
import app.net.Links;
import app.session.DataStore;
import app.session.SessionStore;

/** The Mine tab: the user or 未登录, the member card behind the pay switch, the rows, the login check on show. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    private FragmentActivity host;

    private View showMine() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = MineFragment.newInstance();
        // commitNow runs the transaction immediately, so requireView can return the fragment's
        // view without idling the looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    /**
     * Each call removes the intent it reads. It returns null when nothing is queued or when the
     * intent names no component, as an implicit intent does.
     */
    private Class<?> nextScreen() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test as an assertion, rather than as a checked
            // exception the test methods would have to declare.
            throw new AssertionError(e);
        }
    }

    @Test
    public void loggedOutShowsLoginEntry() {
        View mine = showMine();
        assertEquals("未登录", text(mine, R.id.tv_user_name));
        // no control info stored yet: the pay switch counts as on, so the member card shows
        assertEquals(View.VISIBLE, mine.findViewById(R.id.cv_open_vip).getVisibility());

        tap(mine.findViewById(R.id.tv_user_name));
        assertEquals(LoginActivity.class, nextScreen());
        tap(mine.findViewById(R.id.iv_user_avatar));
        assertEquals(LoginActivity.class, nextScreen());
    }

    @Test
    public void loggedInShowsUserAndMemberCardAndKeepsSession() {
        logIn(PHONE, PASSWORD);
        // The switch is stored explicitly here, so the card shows because of a stored value and
        // not the empty default the first test relies on.
        DataStore.setPaySwitch("1");
        View mine = showMine();
        waitFor("the member info", () -> "用户1234".equals(text(mine, R.id.tv_user_name)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.cv_open_vip).getVisibility());
        assertEquals("开通会员", text(mine, R.id.tv_button_openVip));
        settle(300); // the login check, sent beside the member info
        // The session must survive the login check, because this server still holds the token.
        assertTrue(SessionStore.instance.isLoggedIn());

        tap(mine.findViewById(R.id.tv_button_openVip));
        assertEquals(MemberCenterActivity.class, nextScreen());
    }

    @Test
    public void loginCheckOnShowEndsAnExpiredSession() {
        logIn(PHONE, PASSWORD);
        // Logging out through the API directly ends the session on the server while the app still
        // holds its token, so the fragment's check on show finds it expired.
        ApiClient.getApi().logout(params("", "")).blockingFirst();
        View mine = showMine();
        waitFor("the session to end", () -> !SessionStore.instance.isLoggedIn());
        assertEquals("未登录", text(mine, R.id.tv_user_name));
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        logIn(PHONE, PASSWORD);
        View mine = showMine();
        // Each row is checked right after its tap. Since nextScreen consumes one intent per call,
        // a row that started two screens or none would misalign every check after it.
        tap(mine.findViewById(R.id.item_mine_member));
        assertEquals(MemberCenterActivity.class, nextScreen());
        tap(mine.findViewById(R.id.item_mine_feedback));
        assertEquals(FeedbackActivity.class, nextScreen());
        tap(mine.findViewById(R.id.item_mine_setting));
        assertEquals(SettingActivity.class, nextScreen());
        tap(mine.findViewById(R.id.item_mine_wx_service));
        assertEquals(WxServiceActivity.class, nextScreen());
        tap(mine.findViewById(R.id.contact_customer_service));
        assertEquals(CustomerServiceActivity.class, nextScreen());

        // The agreement and privacy rows both open WebActivity and differ in the "web_url" extra;
        // the privacy row also passes a title taken from the string resource.
        tap(mine.findViewById(R.id.item_mine_service_agreement));
        Intent agreement = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class, classOf(agreement));
        assertEquals(Links.USER_AGREEMENT_URL, agreement.getStringExtra("web_url"));
        tap(mine.findViewById(R.id.item_mine_privacy_statement));
        Intent privacy = shadowOf(host).getNextStartedActivity();
        assertEquals(Links.PRIVACY_URL, privacy.getStringExtra("web_url"));
        assertEquals(host.getString(R.string.about_privacy_statement), privacy.getStringExtra("web_title"));

        // A 4096-byte file is written into the cache directory so the clear row has something to
        // delete; its absence afterwards shows that the clear removed it.
        File cached = new File(host.getCacheDir(), "transcode.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        tap(mine.findViewById(R.id.item_mine_clear));
        assertFalse(cached.exists());
        assertEquals("清除成功！", latestToast());
    }
}
