/*
 * Drives the main screen's Home tab under Robolectric, opening MainActivity through openMain and
 * finding the Home and record fragments by their tags. One test clicks every tool button while
 * logged out and expects each click to start the login screen. Another logs in first and matches
 * each button to the screen it starts, with the last button switching to the record tab instead.
 * The third writes result files and recent-result records through FileUtil, idles so the list is
 * laid out again, then checks the two newest rows and what clicking each one opens.
 */
package com.lanrilia.voice2text3.home;

import static com.lanrilia.voice2text3.TestSupport.click;
import static com.lanrilia.voice2text3.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.home.activity.AudioConversionActivity;
import com.lanrilia.voice2text3.home.activity.AudioRecordActivity;
import com.lanrilia.voice2text3.home.activity.SelectAudioActivity;
import com.lanrilia.voice2text3.home.activity.VideoMuteActivity;
import com.lanrilia.voice2text3.home.activity.VoiceToTextActivity;
import com.lanrilia.voice2text3.login.LoginActivity;
import com.lanrilia.voice2text3.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import app.util.FileUtil;
import app.util.TimeFormat;

/** The Home tab: tool buttons behind login, the two newest results, each opening its text or file. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Order matters here. The logged-in test pairs the first six ids with its screens array by
     * index, so the fifth id, btnAudioProcessing, is expected to open the same conversion screen
     * as the third. btnMainTab must stay last, because it starts no activity and is checked on its
     * own.
     */
    private static final int[] BUTTONS = {R.id.btnVoiceToText, R.id.btnSelectAudio, R.id.btnAudioConversion,
            R.id.btnAudioRecord, R.id.btnAudioProcessing, R.id.btnVideoMute, R.id.btnMainTab};

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.deviceStorage();
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before openMain, and the guard avoids a
        // NullPointerException in that case. pause, stop and destroy run in the order Android's
        // lifecycle needs.
        if (controller != null) controller.pause().stop().destroy();
    }

    private MainActivity openMain() {
        // setup() takes the activity through create, start, resume and visible. The controller is
        // kept so tearDown can destroy it. idle then lets work queued during start-up finish
        // before the tabs are queried.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle();
        return controller.get();
    }

    private static Fragment tab(MainActivity main, String tag) {
        // Fragments are found by the tag MainActivity gave them. An unknown tag returns null, and
        // the callers' getView() would then throw.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void everyButtonAsksForLoginWhenLoggedOut() {
        MainActivity main = openMain();
        View home = tab(main, "home_fragment").getView();
        for (int id : BUTTONS) {
            click(home.findViewById(id));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started. The loop includes btnMainTab, so when logged out even
            // the tab switch asks for login.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void loggedInEachButtonOpensItsScreenAndMoreShowsTheRecordTab() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        MainActivity main = openMain();
        View home = tab(main, "home_fragment").getView();
        // There are six screens for seven buttons, so the loop stops before btnMainTab.
        Class<?>[] screens = {VoiceToTextActivity.class, SelectAudioActivity.class, AudioConversionActivity.class,
                AudioRecordActivity.class, AudioConversionActivity.class, VideoMuteActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(home.findViewById(BUTTONS[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(home.findViewById(R.id.btnMainTab));
        // null here means the tab switch started no activity. The two fragments are then shown and
        // hidden in place rather than replaced.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(tab(main, "record_fragment").isVisible());
        assertTrue(tab(main, "home_fragment").isHidden());
    }

    /** A screen tall enough for both rows, whenever the window lays the list out (e.g. after the start-up loads). */
    @Test
    @Config(qualifiers = "h1000dp")
    public void theTwoNewestResultsShowAndOpenTheirTextOrFile() throws Exception {
        MainActivity main = openMain();
        RecyclerView list = tab(main, "home_fragment").getView().findViewById(R.id.rv_recently);
        // With no saved records, the list holds a single placeholder row that shows the empty
        // message in tv_empty.
        assertEquals(1, list.getChildCount());
        assertEquals("暂无记录", text(list.getChildAt(0).findViewById(R.id.tv_empty)));

        File video = new File(FileUtil.downloadDir, "video_mute/clip.mp4"); // where the app writes its results
        File audio = new File(FileUtil.downloadDir, "audio_record/memo.wav");
        video.getParentFile().mkdirs();
        audio.getParentFile().mkdirs();
        // The file bodies only need to make the files exist with some content.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 0x18});
        Files.write(audio.toPath(), new byte[]{'R', 'I', 'F', 'F'});
        // All three records share one timestamp, so the row order checked below follows the order
        // of saving, with the last save shown first.
        Date when = new Date();
        // The voice-to-text record carries its text and an empty file path. As the oldest of the
        // three, it is not one of the two rows shown.
        FileUtil.saveRecentlyData(app, "the first words", when, "notes", "", RecentlyData.RecentlyType.VOICE2TEXT);
        FileUtil.saveRecentlyData(app, "", when, "memo", audio.getPath(), RecentlyData.RecentlyType.AUDIO_RECORD);
        FileUtil.saveRecentlyData(app, "", when, "视频静音", video.getPath(), RecentlyData.RecentlyType.VIDEO_MUTE);
        TestSupport.idle(); // the window lays the list out again

        // Only two of the three records are shown: the video record first, then the audio record.
        assertEquals(2, list.getChildCount());
        View newest = list.getChildAt(0);
        assertEquals("视频静音", text(newest.findViewById(R.id.tv_title)));
        assertEquals("视频静音", text(newest.findViewById(R.id.tv_type)));
        // For a file result, the content row shows the file's path and tv_type shows the label of
        // the record type.
        assertEquals(video.getPath(), text(newest.findViewById(R.id.recently_content)));
        assertEquals(TimeFormat.formatDateTime(when), text(newest.findViewById(R.id.tv_date)));
        assertEquals("memo", text(list.getChildAt(1).findViewById(R.id.tv_title)));
        assertEquals("录音", text(list.getChildAt(1).findViewById(R.id.tv_type)));

        click(newest);
        Intent view = shadowOf(main).getNextStartedActivity();
        // File rows start an ACTION_VIEW intent. Its MIME type follows the record type, and its
        // data is a content URI rather than a file path.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals("content", view.getData().getScheme());
        click(list.getChildAt(1));
        assertEquals("audio/*", shadowOf(main).getNextStartedActivity().getType());

        // A newer text-only record pushes the video record down to the second row. Clicking the
        // text-only row shows its text in a dialog instead of starting an activity.
        FileUtil.saveRecentlyData(app, "the newest words", when, "later", "", RecentlyData.RecentlyType.VOICE2TEXT);
        TestSupport.idle();
        assertEquals("later", text(list.getChildAt(0).findViewById(R.id.tv_title)));
        click(list.getChildAt(0));
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("the newest words", text(shown.findViewById(android.R.id.message)));
    }
}
