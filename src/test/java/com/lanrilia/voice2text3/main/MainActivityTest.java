/*
 * Exercises the main screen: its four bottom tabs, the tabs after the activity is recreated, the
 * requests made at start, the update offer with download and install, and a session the server no
 * longer accepts. The static arrays are parallel and indexed by tab, 0 to 3, so one index gives a
 * single tab's tag, tab view, icon view, label view, chosen and unchosen icons, and fragment
 * class. assertChosen checks all four tabs against one chosen index. tapTab idles the main looper
 * after each click so fragment changes are done before anything is checked.
 */
package com.lanrilia.voice2text3.main;

import static com.lanrilia.voice2text3.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.home.fragment.HomeFragment;
import com.lanrilia.voice2text3.mine.fragment.MineFragment;
import com.lanrilia.voice2text3.record.fragment.RecordFragment;
import com.lanrilia.voice2text3.tool.fragment.ToolFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.session.SessionStore;
import app.session.UserSettings;
import app.util.FileUtil;
import dialogs.UpdateDialog;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The tags under which the test expects each tab's fragment to be found.
     */
    private static final String[] TAGS = {"home_fragment", "tool_fragment", "record_fragment", "mine_fragment"};
    private static final int[] TABS = {R.id.tab_home, R.id.tab_tool, R.id.tab_record, R.id.tab_mine};
    private static final int[] ICONS = {R.id.item_home, R.id.item_tool, R.id.item_record, R.id.item_mine};
    private static final int[] LABELS = {R.id.tab_home_text, R.id.tab_tool_text, R.id.tab_record_text, R.id.tab_mine_text};
    /** Each tab's icon when chosen, and when not. */
    private static final int[] ON = {R.mipmap.tab_2, R.mipmap.tab_8, R.mipmap.tab_6, R.mipmap.tab_4};
    /**
     * These are compared through getCreatedFromResId, because Robolectric's drawable shadow
     * records which resource a drawable was loaded from.
     */
    private static final int[] OFF = {R.mipmap.tab_1, R.mipmap.tab_7, R.mipmap.tab_5, R.mipmap.tab_3};
    private static final Class<?>[] FRAGMENTS = {HomeFragment.class, ToolFragment.class, RecordFragment.class, MineFragment.class};

    private ApiServer server;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        if (server != null) server.stop();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void tapTab(MainActivity activity, int tab) {
        activity.findViewById(TABS[tab]).performClick();
        // The click runs its listener at once, but posted work such as a fragment transaction runs
        // only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tab counts as shown only if its fragment exists under its tag, is added and is not hidden.
     * A fragment that was never created counts as not shown, just like a hidden one.
     */
    private static boolean shown(MainActivity activity, int tab) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(TAGS[tab]);
        return f != null && f.isAdded() && !f.isHidden();
    }

    /**
     * For the chosen tab, its fragment must be shown with the expected class, its icon must be the
     * chosen icon and its label must use the theme colour. The other three tabs must have no shown
     * fragment, the unchosen icon and grey text. Example: chosen 2 expects tab_6 on the record
     * icon and tab_1, tab_7 and tab_3 on the others.
     */
    private static void assertChosen(MainActivity activity, int chosen) {
        int theme = ContextCompat.getColor(activity, R.color.color_theme);
        int grey = ContextCompat.getColor(activity, R.color.color_9b9b9b);
        for (int tab = 0; tab < 4; tab++) {
            boolean on = tab == chosen;
            assertEquals("fragment of tab " + tab, on, shown(activity, tab));
            if (on) {
                assertTrue(FRAGMENTS[tab].isInstance(activity.getSupportFragmentManager().findFragmentByTag(TAGS[tab])));
            }
            ImageView icon = activity.findViewById(ICONS[tab]);
            assertEquals("icon of tab " + tab, on ? ON[tab] : OFF[tab], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals("label of tab " + tab, on ? theme : grey, ((TextView) activity.findViewById(LABELS[tab])).getCurrentTextColor());
        }
    }

    @Test
    public void fourTabsShowTheirFragmentsAndSwitchIconsAndColours() {
        TestSupport.unreachableApi();
        MainActivity activity = start();
        assertChosen(activity, 0);
        // The sequence ends back at tab 0, so a fragment that already exists is shown again, not
        // only tabs opened for the first time.
        for (int tab : new int[]{1, 2, 3, 0}) {
            tapTab(activity, tab);
            assertChosen(activity, tab);
        }
    }

    @Test
    public void aRecreatedScreenShowsTheChosenTabAndLetsAnotherBeChosen() {
        TestSupport.unreachableApi();
        tapTab(start(), 2);
        // recreate destroys the activity and rebuilds it from its saved state, so the checks below
        // run on the new instance from controller.get().
        controller.recreate();
        MainActivity restored = controller.get();
        // Only fragment visibility is checked right after the rebuild; the full check of icons and
        // colours follows once tab 0 is chosen.
        for (int tab = 0; tab < 4; tab++) {
            assertEquals("fragment of tab " + tab, tab == 2, shown(restored, tab));
        }

        tapTab(restored, 0);
        assertChosen(restored, 0);
    }

    @Test
    public void startStoresSpeechCredentialsAndMemberInfoAndOffersNoUpdateWhenCurrent() throws Exception {
        server = TestSupport.startServer();
        TestSupport.register("13800000001", "secret1");
        TestSupport.signIn("13800000001", "secret1");

        start();

        waitFor("speech credentials", () -> !SessionStore.instance.getTencentVideoAppId().isEmpty()
                && !SessionStore.instance.getTencentVideoSecret().isEmpty()
                && !SessionStore.instance.getTencentVideoSecretKey().isEmpty());
        waitFor("member info", () -> "13800000001".equals(SessionStore.instance.getPhone()));
        assertFalse(UserSettings.instance.getUserId().isEmpty());
        assertTrue(SessionStore.instance.isLoggedIn());
        assertFalse(SessionStore.instance.isMember());
        // instanceof is false for null, so this passes both when no dialog was shown and when some
        // other dialog was.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndHandedToInstall() throws Exception {
        server = TestSupport.startServer();
        byte[] apk = new byte[200_000];
        // The cast cycles the bytes through all 256 values (index 200 gives -56, index 256 gives
        // 0), so a download that is cut short or shifted fails the comparison below.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        server.offerUpdate(2, "2.0", false, apk);

        MainActivity activity = start();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.tv_update_title)).getText().toString().contains("2.0"));

        update.findViewById(R.id.tv_update_download).performClick();
        assertFalse(update.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        Intent[] install = new Intent[1];
        waitFor("install", () -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(FileUtil.externalFilesDir, "voice2text.apk").toPath()));
        // The progress dialog is still the latest one, so this waits for it to close after the
        // install intent.
        waitFor("progress dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelDismissesTheUpdateOrEndsTheAppWhenForced() throws Exception {
        server = TestSupport.startServer();
        server.offerUpdate(2, "2.0", false, new byte[]{1});
        MainActivity activity = start();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        // The first activity is destroyed by hand because start replaces the controller field, and
        // tearDown reaches only the last controller.
        controller.pause().stop().destroy();

        server.offerUpdate(3, "3.0", true, new byte[]{1});
        activity = start();
        // Until the new offer appears, the dismissed dialog from the first activity is still the
        // latest, so instanceof alone could pass at once. The isShowing check waits for the forced
        // offer itself.
        waitFor("forced update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_cancel).performClick();
        assertEquals("您已经取消更新，退出APP！", TestSupport.latestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginExpiredAnswerLogsOutWithItsToast() throws Exception {
        server = TestSupport.startServer();
        // The test expects the server to answer this token as expired.
        SessionStore.instance.setSsoToken("a-token-the-server-never-gave");
        SessionStore.instance.setLoggedIn(true);

        start();

        waitFor("logout", () -> !SessionStore.instance.isLoggedIn());
        assertEquals("", SessionStore.instance.getSsoToken());
        assertEquals("登录失效，已为您退出登录！", TestSupport.latestToast());
        // the logout cleared the speech credentials with the session: they are asked for again
        waitFor("speech credentials again", () -> !SessionStore.instance.getTencentVideoAppId().isEmpty());
        // The logout shows a toast but opens no login screen, and the main screen stays.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNotNull(controller.get());
    }
}
