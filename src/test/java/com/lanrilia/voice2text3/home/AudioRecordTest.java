/*
 * Robolectric tests of the recording screen feed fixed 16 kHz mono sine tones through the shadow
 * microphone and check that their samples reach the record file and then the saved WAV, sample for
 * sample. Controls are tapped in the order a user would use them (start, pause, resume,
 * rename-and-save, or cancel), and each step waits on the record file's length rather than on
 * elapsed time. The record file is shared between the screen and RecordFileManager. tearDown
 * destroys the screen, clears the microphone source and clears that file, so each test starts
 * empty. Native graphics mode lets the waveform be drawn into a real bitmap.
 */
package com.lanrilia.voice2text3.home;

import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.microphone;
import static com.lanrilia.voice2text3.TestSupport.seconds;
import static com.lanrilia.voice2text3.TestSupport.tap;
import static com.lanrilia.voice2text3.TestSupport.text;
import static com.lanrilia.voice2text3.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.home.activity.AudioRecordActivity;
import com.lanrilia.voice2text3.home.audiorecord.WaveView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.session.DataStore;
import app.util.FileUtil;
import recording.RecordFileManager;

/** Recording: the microphone into the record file with timer and waveform, pause and resume, cancel, save as WAV, a new take after a save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioRecordTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept as a field so that tearDown can destroy the screen even when a test fails partway
     * through.
     */
    private ActivityController<AudioRecordActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.deviceStorage();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // The screen is taken through pause, stop and destroy before the file is cleared.
        if (controller != null) controller.pause().stop().destroy();
        ShadowAudioRecord.clearSource();
        RecordFileManager.clear(app);
    }

    private AudioRecordActivity open() throws Exception {
        controller = Robolectric.buildActivity(AudioRecordActivity.class).setup();
        return TestSupport.shown(controller.get());
    }

    /** A sine tone, 16 kHz mono. */
    private static short[] tone(double seconds, double hz) {
        // The sample count is seconds times the 16000 Hz rate, so 0.5 s gives 8000 samples.
        short[] s = new short[(int) (seconds * 16000)];
        // An amplitude of 8000 stays inside the signed 16-bit range, so the cast to short never
        // wraps.
        for (int i = 0; i < s.length; i++) s[i] = (short) (8000 * Math.sin(2 * Math.PI * hz * i / 16000));
        return s;
    }

    private static void recorded(int samples) throws InterruptedException {
        // Each 16-bit sample takes 2 bytes, so 8000 samples are complete when the file reaches
        // 16000 bytes.
        waitFor("the record file", 10_000, () -> RecordFileManager.getRecordFile().length() == 2L * samples);
    }

    @Test
    public void recordsPausesResumesAndSavesTheRecordingAsWav() throws Exception {
        short[] first = tone(0.5, 440);
        short[] second = tone(0.5, 880);
        // The microphone is fed before the screen opens, so recording begins with this tone.
        microphone(first);
        AudioRecordActivity activity = open();
        ImageView control = activity.findViewById(R.id.iv_transform);

        tap(activity.findViewById(R.id.transform_start));
        assertTrue(activity.findViewById(R.id.transform_control).isShown());
        recorded(first.length);
        seconds(2);
        // After two seconds have passed, the timer shows 00:00:02 in hours:minutes:seconds.
        assertEquals("00:00:02", text(activity.findViewById(R.id.tv_time)));
        WaveView wave = activity.findViewById(R.id.wave_view);
        Bitmap drawn = Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(drawn));
        // Near the right edge and at mid-height, the waveform is drawn in the accent colour, which
        // shows that recorded samples reached the view.
        assertEquals(ContextCompat.getColor(app, R.color.colorAccent), drawn.getPixel(wave.getWidth() - 6, wave.getHeight() / 2));

        tap(control); // pause
        assertEquals("停止录音！", latestToast());
        assertEquals(R.mipmap.record_control_play_icon_normal, shadowOf(control.getDrawable()).getCreatedFromResId());
        // The second tone is queued while recording is paused, so its samples follow the first
        // tone's.
        microphone(second);
        tap(control); // resume
        // Resume appends to the file, so the file must hold both tones: 8000 + 8000 samples =
        // 32000 bytes.
        recorded(first.length + second.length);

        tap(activity.findViewById(R.id.tv_voice_rename));
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals("重命名", text(rename.findViewById(R.id.dialog_title)));
        EditText name = rename.findViewById(R.id.dialog_input);
        assertTrue(text(name).startsWith("录音_"));
        name.setText("memo");
        tap(rename.findViewById(R.id.dialog_ok));
        // The save finishes asynchronously, and the success toast marks its end.
        waitFor("the save", 10_000, () -> "保存成功！".equals(latestToast()));

        // Recordings are saved under audio_record in the download directory, using the typed name
        // with .wav added.
        File wav = new File(FileUtil.downloadDir, "audio_record/memo.wav");
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int dataBytes = 2 * (first.length + second.length);
        assertEquals("RIFF", new String(b.array(), 0, 4, StandardCharsets.US_ASCII));
        // The RIFF size is the 36 header bytes that follow this field plus the data: 36 + 32000 =
        // 32036.
        assertEquals(36 + dataBytes, b.getInt(4));
        assertEquals("WAVEfmt ", new String(b.array(), 8, 8, StandardCharsets.US_ASCII));
        assertEquals(16, b.getInt(16));
        assertEquals(1, b.getShort(20));        // PCM
        assertEquals(1, b.getShort(22));        // mono
        assertEquals(16000, b.getInt(24));
        // Byte rate is 16000 Hz × 1 channel × 2 bytes = 32000, and block align 2 and 16 bits per
        // sample follow from the same figures.
        assertEquals(32000, b.getInt(28));
        assertEquals(2, b.getShort(32));
        assertEquals(16, b.getShort(34));
        assertEquals("data", new String(b.array(), 36, 4, StandardCharsets.US_ASCII));
        assertEquals(dataBytes, b.getInt(40));
        short[] samples = new short[first.length + second.length];
        // Samples start right after the 44-byte header.
        b.position(44);
        b.asShortBuffer().get(samples);
        short[] both = new short[samples.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        // The file must be exactly the first tone followed by the second, with nothing dropped at
        // the pause.
        assertArrayEquals(both, samples);

        RecentlyData recent = DataStore.getList(app, "recently_data").get(0);
        assertEquals(RecentlyData.RecentlyType.AUDIO_RECORD, recent.getRecentlyType());
        assertEquals("memo", recent.getTitle());
        assertEquals(wav.getPath(), recent.getFilePath());
        // The saved path is handed to the media scanner, and the file is then opened with a view
        // Intent.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(wav.getPath()));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("audio/*", open.getType());

        // a take after the save is a new recording: the saved one is not in it
        short[] third = tone(0.25, 660);
        microphone(third);
        // The same control button starts the new take.
        tap(control);
        recorded(third.length);
        tap(activity.findViewById(R.id.tv_voice_rename));
        Dialog renameAgain = ShadowDialog.getLatestDialog();
        ((EditText) renameAgain.findViewById(R.id.dialog_input)).setText("memo2");
        tap(renameAgain.findViewById(R.id.dialog_ok));
        File wav2 = new File(FileUtil.downloadDir, "audio_record/memo2.wav");
        // The new file holds only the third tone: 0.25 s is 4000 samples, so 44 + 2 × 4000 = 8044
        // bytes.
        waitFor("the second save", 10_000, () -> wav2.length() == 44 + 2L * third.length);
    }

    @Test
    public void cancelDiscardsTheRecording() throws Exception {
        short[] sound = tone(0.5, 440);
        microphone(sound);
        AudioRecordActivity activity = open();
        tap(activity.findViewById(R.id.transform_start));
        recorded(sound.length);
        seconds(1);

        // Cancel asks for confirmation before anything is discarded.
        tap(activity.findViewById(R.id.tv_voice_cancel));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃本次录音吗？", text(confirm.findViewById(R.id.dialog_content)));
        tap(confirm.findViewById(R.id.dialog_ok));
        // Confirming deletes the record file and resets the timer to zero.
        assertFalse(RecordFileManager.getRecordFile().exists());
        assertEquals("00:00:00", text(activity.findViewById(R.id.tv_time)));
    }
}
