/*
 * Robolectric tests drive AudioConversionActivity in its four tool modes (format conversion,
 * volume, speed and compression), chosen by the type passed to its start method. Each test
 * registers generated audio with the media store, waits for the list, opens the first row's tool
 * dialog, picks options and confirms. It then waits until an entry of that job's type appears in
 * the stored recent list, and probes the output file at that entry's path. One test also checks
 * that a second job is refused while one is running, and that leaving the screen cancels the
 * running job.
 */
package com.lanrilia.voice2text3.home;

import static com.lanrilia.voice2text3.TestSupport.deviceStorage;
import static com.lanrilia.voice2text3.TestSupport.info;
import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.mediaStore;
import static com.lanrilia.voice2text3.TestSupport.meanVolume;
import static com.lanrilia.voice2text3.TestSupport.probe;
import static com.lanrilia.voice2text3.TestSupport.seconds;
import static com.lanrilia.voice2text3.TestSupport.speak;
import static com.lanrilia.voice2text3.TestSupport.text;
import static com.lanrilia.voice2text3.TestSupport.tone;
import static com.lanrilia.voice2text3.TestSupport.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.home.activity.AudioConversionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import app.session.DataStore;
import app.util.FileUtil;
import app.util.TimeFormat;

/** The audio tools (AudioConversionActivity types 1–4) on the device's audio files, through Debian's ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class AudioToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        deviceStorage();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife re-enables clicks on the main loop
    }

    @Test
    public void list_showsTheDeviceAudio_searchesAfterItsDelay_previewsOneRowAtATime() throws Exception {
        File alpha = speak(tmp.getRoot(), "alpha", "alpha");
        File beta = speak(tmp.getRoot(), "beta", "beta");
        mediaStore(alpha, beta);
        for (File f : new File[]{alpha, beta}) {
            // Each file gets a 1000 ms duration on the shadow player so that previewing a row can
            // start.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        AudioConversionActivity activity = launch(2).get();
        assertEquals(activity.getString(R.string.test258), text(activity.findViewById(R.id.top_title)));
        RecyclerView list = rows(activity, 2);
        assertEquals("alpha.wav", text(row(list, 0).findViewById(R.id.title)));
        // The row shows the duration through the same minutes:seconds formatter that the test
        // uses.
        assertEquals(TimeFormat.formatMinSec(info(alpha).getDuration()), text(row(list, 0).findViewById(R.id.time)));
        assertEquals("开始调整", text(row(list, 0).findViewById(R.id.extractBtn)));

        row(list, 0).findViewById(R.id.select).performClick();
        // Tapping a row's select icon previews the file, which shows as the selected icon. icon
        // returns 0 while the list animates, so the wait keeps going until the redraw settles.
        waitForFrames("row 0 playing", 2000, () -> icon(list, 0) == R.mipmap.ic_select);
        row(list, 1).findViewById(R.id.select).performClick();
        // Starting row 1 must stop row 0, so only one preview plays at a time.
        waitForFrames("row 1 playing alone", 2000, () -> icon(list, 1) == R.mipmap.ic_select && icon(list, 0) == R.mipmap.ic_unselect);

        ((EditText) activity.findViewById(R.id.et_search)).setText("bet");
        // 900 ms of idle time is under the 1 s search delay, so the list must still be unfiltered.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));
        assertEquals(2, list.getAdapter().getItemCount()); // the search waits 1 s after the last keystroke
        waitForFrames("the search result", 5000, () -> list.getAdapter().getItemCount() == 1);
        // The adapter count changes before the RecyclerView drops the old row, so the child count
        // is awaited separately.
        waitForFrames("the list redrawn", 2000, () -> list.getChildCount() == 1);
        assertEquals("beta.wav", text(row(list, 0).findViewById(R.id.title)));
    }

    @Test
    public void formatConversion_refusesTheSameFormatAndWritesTheChosenOne() throws Exception {
        File wav = speak(tmp.getRoot(), "memo", "testing one two three");
        mediaStore(wav);
        Activity activity = launch(1).get();
        RecyclerView list = rows(activity, 1);

        Dialog dialog = openRowDialog(list);
        // Picking the source's own format must be refused with a toast and must leave no recent
        // entry.
        pick(dialog, "wav");
        dialog.findViewById(R.id.confirm_btn).performClick();
        waitForFrames("the refusal", 1000, () -> "音频格式相同！".equals(latestToast()));
        assertNull(recent(RecentlyData.RecentlyType.AUDIO_CONVERSION));

        dialog = openRowDialog(list);
        pick(dialog, "mp3");
        dialog.findViewById(R.id.confirm_btn).performClick();
        RecentlyData done = waitForRecent(RecentlyData.RecentlyType.AUDIO_CONVERSION);
        File out = new File(done.getFilePath());
        assertEquals(new File(FileUtil.downloadDir, "audio_conversion"), out.getParentFile());
        // The output name is the source name, a date and time stamp, and the new extension.
        assertTrue(out.getName().matches("memo_\\d{8}_\\d{6}\\.mp3"));
        assertEquals("mp3", probe(out, "format=format_name"));
        assertEquals("44100", probe(out, "stream=sample_rate"));
        // The converted file must keep the source's length within 0.2 s.
        assertEquals(seconds(wav), seconds(out), 0.2);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(out.getPath()));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("audio/*", opened.getType());
        // The file is opened through the app's FileProvider authority rather than through a raw
        // file path.
        assertEquals("com.lanrilia.voice2text3.fileprovider", opened.getData().getAuthority());
    }

    @Test
    public void volume_writesTheFileAtTheChosenLevel() throws Exception {
        File wav = speak(tmp.getRoot(), "loud", "turn it down please");
        mediaStore(wav);
        RecyclerView list = rows(launch(2).get(), 1);

        Dialog dialog = openRowDialog(list);
        SeekBar level = dialog.findViewById(R.id.adjust_seek_bar);
        assertEquals(50, level.getProgress()); // 50 = the original volume
        level.setProgress(10); // gain (10 - 50) / 50 + 1 = 0.2, about -14 dB
        dialog.findViewById(R.id.confirm_btn).performClick();

        File out = new File(waitForRecent(RecentlyData.RecentlyType.VOLUME_ADJUSTMENT).getFilePath());
        assertEquals(new File(FileUtil.downloadDir, "audio_volume"), out.getParentFile());
        assertTrue(out.getName().endsWith(".wav"));
        // -14 dB of the gain, and -3 dB of ffmpeg's mono-to-stereo (-ac 2) upmix
        assertEquals(meanVolume(wav) - 14 - 3, meanVolume(out), 1.0);
        // Changing the volume must not change the length, within 0.05 s.
        assertEquals(seconds(wav), seconds(out), 0.05);
    }

    @Test
    public void speed_changesTheTempo() throws Exception {
        // The tone lasts 6 s, so the 2X speed must produce about 3 s.
        File wav = tone(tmp.getRoot(), "lecture.wav", 6);
        mediaStore(wav);
        RecyclerView list = rows(launch(3).get(), 1);

        Dialog dialog = openRowDialog(list);
        pick(dialog, "2X");
        dialog.findViewById(R.id.confirm_btn).performClick();

        File out = new File(waitForRecent(RecentlyData.RecentlyType.AUDIO_VARIABLE_SPEED).getFilePath());
        assertEquals(new File(FileUtil.downloadDir, "audio_speed"), out.getParentFile());
        // Speed outputs carry the chosen speed label between the source name and the time stamp.
        assertTrue(out.getName(), out.getName().matches("lecture_2X_\\d{8}_\\d{6}\\.wav"));
        assertEquals(3.0, seconds(out), 0.1);
    }

    @Test
    public void compress_writesTheChosenRateAndFormat() throws Exception {
        File wav = speak(tmp.getRoot(), "interview", "please make this file smaller");
        mediaStore(wav);
        RecyclerView list = rows(launch(4).get(), 1);

        Dialog dialog = openRowDialog(list);
        // The m4a format, the lowest bit-rate step and the third sample-rate step are chosen, and
        // the size estimate updates straight away.
        dialog.findViewById(R.id.tv_m4a).performClick();
        ((SeekBar) dialog.findViewById(R.id.bps_seekbar)).setProgress(0); // 64 kbit/s
        ((SeekBar) dialog.findViewById(R.id.hz_seekbar)).setProgress(2); // 22050 Hz
        assertTrue(dialog.findViewById(R.id.tv_m4a).isSelected());
        // The estimate is the duration in milliseconds × 64 / 8, rounded. For example, 2000 ms ×
        // 64 / 8 = 16000 bytes, which is 64 kbit/s for 2 s.
        long estimate = Math.round(info(wav).getDuration() * 64 / 8.0);
        assertEquals("预计大小：约" + FileUtil.formatFileSize(estimate), text(dialog.findViewById(R.id.tv_audio_size_estimate)));
        dialog.findViewById(R.id.confirm_btn).performClick();

        File out = new File(waitForRecent(RecentlyData.RecentlyType.AUDIO_COMPRESSION).getFilePath());
        assertEquals(new File(FileUtil.downloadDir, "audio_compression"), out.getParentFile());
        assertTrue(out.getName().endsWith(".m4a"));
        assertTrue(probe(out, "format=format_name").contains("mp4"));
        assertEquals("22050", probe(out, "stream=sample_rate"));
        // The target is 64 kbit/s, and a limit of 70000 bit/s leaves some margin.
        assertTrue(Integer.parseInt(probe(out, "stream=bit_rate")) <= 70000);
    }

    @Test
    public void aSecondJobOfTheSameTypeIsRefused_andLeavingTheScreenStopsFfmpeg() throws Exception {
        // A 1200-second tone keeps the 0.25X job running long enough to see its progress and
        // cancel it.
        File talk = tone(tmp.getRoot(), "talk.mp3", 1200);
        mediaStore(talk);
        ActivityController<AudioConversionActivity> screen = launch(3);
        RecyclerView list = rows(screen.get(), 1);

        Dialog dialog = openRowDialog(list);
        pick(dialog, "0.25X");
        dialog.findViewById(R.id.confirm_btn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        TextView percent = progress.findViewById(R.id.progress_percent);
        assertNotNull(percent);

        // A second tap on the row while the job runs shows the refusal toast and opens no new
        // dialog.
        row(list, 0).findViewById(R.id.extractBtn).performClick();
        waitForFrames("the refusal", 1000, () -> "正在变速，请稍后……".equals(latestToast()));
        assertSame(progress, ShadowDialog.getLatestDialog());

        // Waiting until the percentage moves shows that ffmpeg has really started before the
        // screen is left.
        waitForFrames("ffmpeg's progress", 10000, () -> !"0%".equals(text(percent)));
        long left = System.currentTimeMillis();
        screen.pause().stop().destroy();
        waitForFrames("the cancel", 5000, () -> !progress.isShowing());
        // The cancel must close the dialog within 5 s of destroy, instead of waiting for the
        // slowed file to finish.
        assertTrue(System.currentTimeMillis() - left < 5000);
        assertEquals("变速取消！", latestToast());
        // No recent entry of this type means that no output was recorded.
        assertNull(recent(RecentlyData.RecentlyType.AUDIO_VARIABLE_SPEED));
    }

    /**
     * start records its Intent on a bare host activity, and building the screen from that Intent
     * gives it the type extra exactly as the app would.
     */
    private ActivityController<AudioConversionActivity> launch(int type) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AudioConversionActivity.start(home, type);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(AudioConversionActivity.class, intent).setup();
    }

    private static RecyclerView rows(Activity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Waits for exactly count rows, which also proves that no other device audio is listed.
        waitForFrames("the audio list", 5000, () -> list.getChildCount() == count);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Rows are found by adapter position, so callers wait for the rows first, while they are
        // laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int icon(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // While the list animates, a holder may still show stale icons, so returning 0 makes the
        // caller wait again.
        if (holder == null || list.isAnimating()) {
            return 0;
        }
        ImageView select = holder.itemView.findViewById(R.id.select);
        return shadowOf(select.getDrawable()).getCreatedFromResId();
    }

    /** Taps the first row's tool button and returns the dialog it opens. */
    private static Dialog openRowDialog(RecyclerView list) throws InterruptedException {
        row(list, 0).findViewById(R.id.extractBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pumping frames lets the dialog lay out before its choices are read.
        waitForFrames("the dialog", 1000, () -> true);
        return dialog;
    }

    /** Taps the choice with this label in the dialog's grid. */
    private static void pick(Dialog dialog, String label) throws InterruptedException {
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        waitForFrames("the choices", 2000, () -> grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View choice = grid.getChildAt(i);
            if (label.equals(text(choice.findViewById(R.id.tvName)))) {
                choice.performClick();
                // The selected mark is redrawn later, so the wait checks the label's selected
                // state.
                waitForFrames("the choice marked", 2000, () -> selected(grid, label));
                return;
            }
        }
        // An absent label fails the test rather than letting it confirm with the default choice.
        throw new AssertionError("no choice " + label);
    }

    private static boolean selected(RecyclerView grid, String label) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tvName);
            if (label.equals(text(name))) {
                return name.isSelected();
            }
        }
        return false;
    }

    private RecentlyData waitForRecent(RecentlyData.RecentlyType type) throws InterruptedException {
        // Jobs run through ffmpeg, so up to 60 s is allowed.
        waitForFrames("the finished job", 60000, () -> recent(type) != null);
        return recent(type);
    }

    private RecentlyData recent(RecentlyData.RecentlyType type) {
        List<RecentlyData> list = DataStore.getList(app, "recently_data");
        // A null list is treated as having no entry.
        if (list != null) {
            for (RecentlyData d : list) {
                if (d.getRecentlyType() == type) {
                    // The first stored entry of the requested type is returned.
                    return d;
                }
            }
        }
        return null;
    }
}
