/*
 * Drives the extract-audio screen through its whole flow: two validation toasts before a video and
 * a format are chosen, then an MP3 extraction and a WAV extraction. The video is picked by
 * answering the picker's result intent directly. After each extraction the test checks the file
 * written under the download folder and its codec. After the MP3 it also checks the view intent
 * that was started and the newest entry in the recent list.
 */
package com.lanrilia.voice2text3.tool;

import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.probe;
import static com.lanrilia.voice2text3.TestSupport.tap;
import static com.lanrilia.voice2text3.TestSupport.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.tool.activity.SelectVideoActivity;
import com.lanrilia.voice2text3.tool.activity.VideoExtractAudioActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.session.DataStore;
import app.util.FileUtil;

/** Extract audio: import a video, choose the format, confirm; the audio lands in audio_extract/. */
@RunWith(RobolectricTestRunner.class)
public class VideoExtractAudioActivityTest {

    /**
     * Gives the test a new folder for the source video and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extractsTheAudioOfTheImportedVideoAsMp3() throws Exception {
        File clip = TestSupport.video(tmp.getRoot(), "clip.mp4", 1);
        // Registers a 1000 ms duration and zero preparation delay for this path, so a MediaPlayer
        // pointed at the clip can prepare under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Granted up front, so a permission check for reading videos passes without any request
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        TestSupport.deviceStorage();
        VideoExtractAudioActivity screen = Robolectric.buildActivity(VideoExtractAudioActivity.class).setup().get();

        // Confirming with nothing imported shows the video toast first; the format toast only
        // comes once a video is set.
        tap(screen.findViewById(R.id.tv_confirm));
        assertEquals("请导入视频！", latestToast());
        tap(screen.findViewById(R.id.tv_right));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectVideoActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers RESULT_OK and the "info" extra straight to the screen's result handling, as if
        // the picker had returned.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("info", TestSupport.videoInfo(clip, 1000)));
        tap(screen.findViewById(R.id.tv_confirm));
        assertEquals("请选择输出格式！", latestToast());

        TextView mp3 = screen.findViewById(R.id.tv_mp3);
        tap(mp3);
        assertTrue(mp3.isSelected());
        tap(screen.findViewById(R.id.tv_confirm));
        waitForFrames("the extraction", 30_000, () -> "提取成功！".equals(latestToast()));

        // Expects exactly one file, so the audio_extract folder must hold nothing else when the
        // test starts.
        File[] outputs = new File(FileUtil.downloadDir, "audio_extract").listFiles();
        assertEquals(1, outputs.length);
        File audio = outputs[0];
        // The name is the source's base name, then an underscore, eight digits, an underscore and
        // six digits, so an output looks like clip_12345678_123456.mp3.
        assertTrue(audio.getName(), audio.getName().matches("clip_\\d{8}_\\d{6}\\.mp3"));
        assertEquals("mp3", probe(audio, "stream=codec_name"));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Index 0 is expected to be this extraction's entry, with the same path as the file found
        // on disk.
        RecentlyData recent = DataStore.getList(screen, "recently_data").get(0);
        assertEquals(RecentlyData.RecentlyType.AUDIO_EXTRACT, recent.getRecentlyType());
        assertEquals(audio.getPath(), recent.getFilePath());

        // WAV holds the audio decoded to PCM, not the video's AAC copied into it
        ShadowToast.reset();
        tap(screen.findViewById(R.id.tv_wav));
        tap(screen.findViewById(R.id.tv_confirm));
        waitForFrames("the WAV extraction", 30_000, () -> "提取成功！".equals(latestToast()));
        // Filters by extension because the folder also still holds the MP3 from the first run.
        File wav = new File(FileUtil.downloadDir, "audio_extract").listFiles((dir, name) -> name.endsWith(".wav"))[0];
        // pcm_s16le is signed 16-bit little-endian PCM.
        assertEquals("pcm_s16le", probe(wav, "stream=codec_name"));
    }
}
