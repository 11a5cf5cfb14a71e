/*
 * Tests the text to speech screen after setUp stores speech credentials in SessionStore, prepares
 * device storage and builds the activity. The tests cover the character counter and its clearing,
 * the refusals to play or save empty text, and picking a voice through AnchorListActivity's single
 * selection. They also check that the speed and volume dialog keeps its values when reopened. A
 * full run plays synthesized audio and then saves it as an mp3 file. Playback is observed through
 * Robolectric's MediaPlayer shadow, whose media info provider reads each chunk file the player is
 * given from the tts_play folder in the cache directory.
 */
package com.lanrilia.voice2text3.tool;

import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.probe;
import static com.lanrilia.voice2text3.TestSupport.tap;
import static com.lanrilia.voice2text3.TestSupport.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.tool.activity.AnchorListActivity;
import com.lanrilia.voice2text3.tool.activity.TextToAudioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.session.DataStore;
import app.session.SessionStore;
import app.util.FileUtil;

/** Text to speech: the text and its count, the voice, speed and volume, playing, saving as mp3. */
@RunWith(RobolectricTestRunner.class)
public class TextToAudioActivityTest {

    private TextToAudioActivity screen;

    @Before
    public void setUp() throws Exception {
        // the speech credentials the dict data gives after login
        SessionStore.instance.setTencentVideoSecret("secret-id");
        SessionStore.instance.setTencentVideoSecretKey("secret-key");
        TestSupport.deviceStorage();
        screen = Robolectric.buildActivity(TextToAudioActivity.class).setup().get();
    }

    private TextView view(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void countsTheTextClearsItAndRefusesEmptyText() throws Exception {
        // The counter starts at 0 of a 10000 limit and the default voice is shown; play and save
        // each have their own empty-text toast.
        assertEquals("0/10000", view(R.id.tv_text_num).getText().toString());
        assertEquals("智瑜", view(R.id.tv_voice).getText().toString());
        tap(view(R.id.tv_play));
        assertEquals("请输入要合成的文字！", latestToast());
        tap(view(R.id.tv_confirm));
        assertEquals("请输入需要合成的文字！", latestToast());

        ((EditText) view(R.id.tv_text)).setText(" 你好 world ");
        // " 你好 world " is 10 characters with its outer spaces but counts as 8: the two characters,
        // the inner space and the five letters. Surrounding whitespace is therefore left out of
        // the count.
        assertEquals("8/10000", view(R.id.tv_text_num).getText().toString());
        // The iv_zoom button empties the text, and the counter returns to 0.
        tap(screen.findViewById(R.id.iv_zoom));
        assertEquals("", view(R.id.tv_text).getText().toString());
        assertEquals("0/10000", view(R.id.tv_text_num).getText().toString());
    }

    @Test
    public void choosesAVoiceAndKeepsTheSpeedAndVolumeSet() throws Exception {
        tap(screen.findViewById(R.id.layout_voice));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AnchorListActivity.class.getName(), pick.getComponent().getClassName());
        Activity anchors = Robolectric.buildActivity(AnchorListActivity.class, pick).setup().get();
        RecyclerView list = anchors.findViewById(R.id.anchor_list);
        // Confirming with no voice selected gives a toast and does not finish.
        tap(anchors.findViewById(R.id.tv_right));
        assertEquals("请选择发音人", latestToast());
        // Selection is single: after tapping row 1 and then row 3, only the fourth row is checked.
        tap(list.getChildAt(1));
        tap(list.getChildAt(3));
        ImageView secondCheck = list.getChildAt(1).findViewById(R.id.item_anchor_select_iv_check);
        ImageView fourthCheck = list.getChildAt(3).findViewById(R.id.item_anchor_select_iv_check);
        assertEquals(R.mipmap.check_off, shadowOf(secondCheck.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.check_on, shadowOf(fourthCheck.getDrawable()).getCreatedFromResId());
        tap(anchors.findViewById(R.id.tv_right));
        assertEquals(Activity.RESULT_OK, shadowOf(anchors).getResultCode());
        Intent chosen = shadowOf(anchors).getResultIntent();
        // The fourth voice comes back as id 1004 with its avatar resource, and feeding the result
        // to the screen shows that voice's name.
        assertEquals("1004", chosen.getStringExtra("key_anchor_id"));
        assertEquals(R.mipmap.ic_anchor_04, chosen.getIntExtra("key_anchor_avatar", 0));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, chosen);
        assertEquals("智云", view(R.id.tv_voice).getText().toString());

        tap(view(R.id.tv_speed));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.voice_speed_seekbar)).setProgress(40);
        ((SeekBar) dialog.findViewById(R.id.voice_volume_seekbar)).setProgress(15);
        // Speed progress 40 shows 2.0 in the dialog, and OK closes it. Reopening must show 2.0,
        // and 5 for volume progress 15, so the screen keeps the chosen values.
        assertEquals("2.0", ((TextView) dialog.findViewById(R.id.tv_speed_progress)).getText().toString());
        tap(dialog.findViewById(R.id.voice_setting_ok));
        assertFalse(dialog.isShowing());
        tap(view(R.id.tv_speed));
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("2.0", ((TextView) again.findViewById(R.id.tv_speed_progress)).getText().toString());
        assertEquals("5", ((TextView) again.findViewById(R.id.tv_volume_progress)).getText().toString());
    }

    @Test
    public void playsTheSpokenTextAndSavesItAsMp3() throws Exception {
        // The chunks the player plays are files in this cache folder; the provider matches the
        // shadow's data source to one of them and copies its bytes.
        File chunks = new File(screen.getCacheDir(), "tts_play");
        // CopyOnWriteArrayList lets the test thread read entries that the provider adds from
        // whichever thread sets the player's data source.
        List<byte[]> played = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File[] files = chunks.listFiles();
            // listFiles returns null while the folder does not exist yet, which is treated as no
            // files.
            for (File f : files == null ? new File[0] : files) {
                if (DataSource.toDataSource(f.getPath()).equals(source)) {
                    try {
                        played.add(Files.readAllBytes(f.toPath()));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
            }
            // Every source reports 1200 ms, shown as a total of 00:01.
            return new ShadowMediaPlayer.MediaInfo(1200, 0);
        });
        ((EditText) view(R.id.tv_text)).setText("Hello from the tool tab");

        tap(view(R.id.tv_play));
        waitForFrames("the spoken text to play", 30_000, () -> !played.isEmpty());
        byte[] mp3 = played.get(0);
        // The first chunk must start with an MPEG audio frame sync: 0xFF, then a byte whose top
        // three bits are set.
        assertTrue("an MP3 frame", (mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0);
        assertEquals("00:01", view(R.id.tv_progress_time_total).getText().toString());
        // After 1500 ms of main-looper time the 1200 ms chunk has played through, and the progress
        // label reaches 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("00:01", view(R.id.tv_progress_time).getText().toString());

        tap(view(R.id.tv_confirm));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.dialog_input)).setText("hello_tts");
        // The name typed in the dialog becomes hello_tts.mp3 in FileUtil.downloadDir.
        tap(nameDialog.findViewById(R.id.dialog_ok));
        File saved = new File(FileUtil.downloadDir, "hello_tts.mp3");
        waitForFrames("the mp3 to be saved", 30_000, () -> "保存成功".equals(latestToast()));
        // probe from TestSupport reads the saved file's container format, which must be mp3. The
        // newest history entry must point at that file and carry the typed title.
        assertEquals("mp3", probe(saved, "format=format_name"));
        RecentlyData recent = DataStore.getList(screen, "recently_data").get(0);
        assertEquals(RecentlyData.RecentlyType.TEXT2AUDIO, recent.getRecentlyType());
        assertEquals("hello_tts", recent.getTitle());
        assertEquals(saved.getPath(), recent.getFilePath());
    }
}
