/*
 * Checks the Record tab of MainActivity against the history list stored under "recently_data".
 * Results are saved through FileUtil.saveRecentlyData before the activity is built, and the stored
 * order is verified newest first. The tab's RecyclerView must then show the same order, with a
 * type label on each row. Tapping an audio row starts a viewer intent, tapping a text row shows
 * its words in a dialog, and a result saved while the tab is open appears at the top after the
 * next layout pass.
 */
package com.lanrilia.voice2text3.record;

import static com.lanrilia.voice2text3.TestSupport.click;
import static com.lanrilia.voice2text3.TestSupport.idle;
import static com.lanrilia.voice2text3.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.TestSupport;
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
import java.util.List;

import app.session.DataStore;
import app.util.FileUtil;

/** The Record tab: the whole history of results, newest first, each opening its text or file. */
@RunWith(RobolectricTestRunner.class)
public class RecordTabTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so tearDown can destroy the activity; it stays null when the test fails
     * before building it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Prepares storage through TestSupport before any file is written under
        // FileUtil.downloadDir.
        TestSupport.deviceStorage();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** A screen tall enough for four rows, whenever the window lays the list out (e.g. after the start-up loads). */
    @Test
    @Config(qualifiers = "h1000dp")
    public void theWholeHistoryNewestFirstOpensAndRefreshes() throws Exception {
        // The audio row needs a real file to open; the four bytes only make the file exist and are
        // not a playable recording.
        File audio = new File(FileUtil.downloadDir, "audio_record/memo.wav");
        audio.getParentFile().mkdirs();
        Files.write(audio.toPath(), new byte[]{'R', 'I', 'F', 'F'});
        Date when = new Date();
        // FileUtil hands DataStore one new result at a time; each goes before the stored ones
        FileUtil.saveRecentlyData(app, "first words", when, "first", "", RecentlyData.RecentlyType.VOICE2TEXT);
        FileUtil.saveRecentlyData(app, "", when, "memo", audio.getPath(), RecentlyData.RecentlyType.AUDIO_RECORD);
        FileUtil.saveRecentlyData(app, "third words", when, "third", "", RecentlyData.RecentlyType.AUDIO2TEXT);
        // Three saves give [third, memo, first], because each new entry goes to index 0.
        List<RecentlyData> history = DataStore.getList(app, "recently_data");
        assertEquals("third", history.get(0).getTitle());
        assertEquals("first", history.get(2).getTitle());

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Index 2 selects the Record tab. idle lets the fragment transaction and its first load
        // finish before the fragment is looked up by tag.
        main.setCurrentTab(2);
        idle();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("record_fragment")
                .getView().findViewById(R.id.rv_record);
        // getChildCount counts only laid-out rows, which is why the screen height is raised to fit
        // all of them.
        assertEquals(3, list.getChildCount());
        assertEquals("third", text(list.getChildAt(0).findViewById(R.id.tv_title)));
        assertEquals("音频转文字", text(list.getChildAt(0).findViewById(R.id.tv_type)));
        assertEquals("memo", text(list.getChildAt(1).findViewById(R.id.tv_title)));
        assertEquals("first", text(list.getChildAt(2).findViewById(R.id.tv_title)));

        // Row 1 holds the audio result, so tapping it starts an ACTION_VIEW intent with an audio
        // type instead of showing a dialog.
        click(list.getChildAt(1));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("audio/*", open.getType());
        click(list.getChildAt(2));
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("first words", text(shown.findViewById(android.R.id.message)));
        shown.dismiss();

        // No screen is reopened: the saved result reaches the open list, which then has four rows
        // with the new VOICE2TEXT entry and its label at index 0.
        FileUtil.saveRecentlyData(app, "fourth words", when, "fourth", "", RecentlyData.RecentlyType.VOICE2TEXT);
        idle(); // the window lays the list out again
        assertEquals(4, list.getChildCount());
        View newest = list.getChildAt(0);
        assertEquals("fourth", text(newest.findViewById(R.id.tv_title)));
        assertEquals("实时转写", text(newest.findViewById(R.id.tv_type)));
    }
}
