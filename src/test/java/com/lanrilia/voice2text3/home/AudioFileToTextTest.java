/*
 * Robolectric tests drive the audio-to-text flow end to end: a generated audio file is registered
 * with the media store, listed by the selection screen, opened in the detail screen, recognised,
 * and then shown, edited, copied, exported and shared on the result screen. Each step reads the
 * next started Intent from the shadow activity, so one screen's outgoing Intent becomes the next
 * screen's input. State shared between tests lives in the session singleton and the stored recent
 * list. tearDown drains the main looper and turns membership off so that clicks and the member
 * flag don't carry into later tests.
 */
package com.lanrilia.voice2text3.home;

import static com.lanrilia.voice2text3.TestSupport.deviceStorage;
import static com.lanrilia.voice2text3.TestSupport.info;
import static com.lanrilia.voice2text3.TestSupport.mediaStore;
import static com.lanrilia.voice2text3.TestSupport.register;
import static com.lanrilia.voice2text3.TestSupport.signIn;
import static com.lanrilia.voice2text3.TestSupport.speak;
import static com.lanrilia.voice2text3.TestSupport.text;
import static com.lanrilia.voice2text3.TestSupport.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.base.entity.AudioInfo;
import com.lanrilia.voice2text3.base.entity.AudioToTextResultData;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.home.activity.AudioDetailActivity;
import com.lanrilia.voice2text3.home.activity.SelectAudioActivity;
import com.lanrilia.voice2text3.home.activity.TextResultActivity;
import com.lanrilia.voice2text3.mine.activity.MemberCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;


import app.session.DataStore;
import app.session.SessionStore;
import app.util.FileUtil;

/** Audio file to text: select audio → details and playback → flash recognition → the result screen. */
@RunWith(RobolectricTestRunner.class)
public class AudioFileToTextTest {

    /**
     * Holds the generated audio files, and JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The selection screen reads the device's audio through the media store, so this
        // permission is granted on the shadow application before any screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        deviceStorage();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife re-enables clicks on the main loop
        // Membership is held by the session singleton across tests, so the one test that turns it
        // on must have it turned off again.
        SessionStore.INSTANCE.setMember(false);
    }

    @Test
    public void selectAudio_listsTheDeviceAudioAndOpensTheTappedFile() throws Exception {
        File wav = speak(tmp.getRoot(), "meeting", "hello world");
        // The file is registered with the media store because that is where the selection list
        // finds it. Its name comes out as meeting.wav, as the row check below shows.
        mediaStore(wav);

        SelectAudioActivity activity = Robolectric.buildActivity(SelectAudioActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // The list fills asynchronously. The test pumps frames for up to 5000 ms until exactly one
        // row exists, which also proves that no other audio is listed.
        waitForFrames("the audio list", 5000, () -> list.getChildCount() == 1);

        TextView name = list.getChildAt(0).findViewById(R.id.title);
        TextView size = list.getChildAt(0).findViewById(R.id.size);
        TextView date = list.getChildAt(0).findViewById(R.id.date);
        assertEquals("meeting.wav", name.getText().toString());
        assertEquals(FileUtil.formatFileSize(wav.length()), size.getText().toString());
        // Only the yyyy-MM-dd HH:mm:ss shape of the date is checked, because the timestamp depends
        // on when the file was written.
        assertTrue(date.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        list.getChildAt(0).performClick();
        // In Robolectric a tap does not really start the next screen. The shadow records the
        // Intent instead, and the test reads it to check the target and its extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the whole AudioInfo as a serializable extra under
        // audio_info_key, so its path must be the generated file's path.
        assertEquals(wav.getPath(), ((AudioInfo) next.getSerializableExtra("audio_info_key")).getPath());
    }

    @Test
    public void audioDetail_showsPlaysAndRecognisesTheFileIntoTheResultScreen() throws Exception {
        AudioInfo info = info(speak(tmp.getRoot(), "greeting", "hello world"));
        // The shadow media player has no decoder, so it must be told this path's duration in
        // milliseconds before the detail screen prepares playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(info.getPath()),
                new ShadowMediaPlayer.MediaInfo((int) info.getDuration(), 0));
        // the speech credentials, as the main screen stores them from the dict data
        SessionStore.INSTANCE.setTencentVideoAppId("1300000001");
        SessionStore.INSTANCE.setTencentVideoSecret("AKIDLOCALSTANDIN0000000000000001");
        SessionStore.INSTANCE.setTencentVideoSecretKey("localstandinsecretkey0000000001");

        // The detail screen reads the file from the same extra that the selection screen sets.
        AudioDetailActivity activity = Robolectric.buildActivity(AudioDetailActivity.class,
                new Intent(app, AudioDetailActivity.class).putExtra("audio_info_key", info)).setup().get();
        assertEquals("greeting", text(activity.findViewById(R.id.tv_audio_name)));
        // Durations are shown as minutes:seconds, which is 00:01 for this short phrase in both the
        // duration field and the playback total.
        assertEquals("00:01", text(activity.findViewById(R.id.tv_audio_duration)));
        assertEquals(FileUtil.formatFileSize(info.getAudioSize()), text(activity.findViewById(R.id.tv_audio_size)));
        assertEquals("wav", text(activity.findViewById(R.id.tv_audio_format)));
        assertEquals("00:01", text(activity.findViewById(R.id.tv_progress_time_total)));

        ImageView play = activity.findViewById(R.id.iv_play);
        play.performClick();
        // While the file plays, the button shows the pause icon, and the shadow drawable records
        // which resource it was created from.
        assertEquals(R.mipmap.ic_play_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        Thread.sleep(600); // the screen ignores a second tap within 500 ms
        // Pumping frames lets the main loop run the task that makes the button clickable again.
        waitForFrames("the click debounce", 1000, () -> true);
        TextView start = activity.findViewById(R.id.tv_start_transform);
        start.performClick();
        // While recognition runs, the button is disabled and shows the in-progress text, so a
        // second tap cannot start another request.
        assertFalse(start.isEnabled());
        assertEquals(activity.getString(R.string.test306), text(start));

        Intent[] result = new Intent[1];
        // The one-element array lets the lambda hand the captured Intent out of the wait.
        // Recognition may take a while, hence the 60000 ms limit.
        waitForFrames("the recognition", 60000, () -> (result[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The button is enabled again by the time the result screen has been started.
        assertTrue(start.isEnabled());
        assertEquals(TextResultActivity.class.getName(), result[0].getComponent().getClassName());
        // Source 1 marks a result that came from the file flow, and resultScreen below passes the
        // same value.
        assertEquals(1, result[0].getIntExtra("key_result_from", 0));
        AudioToTextResultData data = (AudioToTextResultData) result[0].getSerializableExtra("key_result_data");
        assertEquals(0, data.getCode());
        // Recognised text is not exact, so the only requirement is that it contains hello,
        // ignoring case. The actual text is used as the failure message.
        assertTrue(data.getFlash_result().get(0).getText(), data.getFlash_result().get(0).getText().toLowerCase().contains("hello"));
    }

    @Test
    public void audioDetail_memberWithFewerSecondsLeftThanTheFileGoesToMemberCenter() throws Exception {
        // The member time check needs a signed-in user, so the test registers and signs in an
        // account of its own.
        register("13800000011", "secret11");
        signIn("13800000011", "secret11");
        SessionStore.INSTANCE.setMember(true); // membership is set by the test: nothing in the app grants it
        AudioInfo info = info(speak(tmp.getRoot(), "long", "this file is longer than the time left"));
        AudioDetailActivity activity = Robolectric.buildActivity(AudioDetailActivity.class,
                new Intent(app, AudioDetailActivity.class).putExtra("audio_info_key", info)).setup().get();
        // For members, the screen shows a field with the seconds still available.
        assertTrue(activity.findViewById(R.id.view_available_time).isShown());
        // the server's member info: no seconds left
        waitForFrames("the member info", 5000, () -> "0".equals(text(activity.findViewById(R.id.tv_available_time))));

        Thread.sleep(600); // the screen ignores a second tap within 500 ms
        activity.findViewById(R.id.tv_start_transform).performClick();
        // With 0 seconds left and a file longer than that, the start tap opens the member center
        // instead of starting recognition.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void textResult_showsEditsCopiesExportsAndSharesTheText() throws Exception {
        AudioInfo info = info(speak(tmp.getRoot(), "result", "hello world"));
        // The result screen is built from a fixed success response rather than from real
        // recognition.
        TextResultActivity activity = resultScreen(info, "hello world");
        EditText result = activity.findViewById(R.id.tv_result);
        assertEquals("hello world", result.getText().toString());
        // The counter counts characters including the space: hello world gives 11, and hello there
        // world gives 17.
        assertEquals("共11字", text(activity.findViewById(R.id.text_num)));
        // Opening the result screen is enough to put it first in the stored recent list.
        RecentlyData recent = DataStore.getList(app, "recently_data").get(0);
        assertEquals(RecentlyData.RecentlyType.AUDIO2TEXT, recent.getRecentlyType());
        assertEquals("hello world", recent.getContent());

        activity.findViewById(R.id.right_icon).performClick(); // edit
        // Edit mode makes the text field focusable, and changing its text updates the counter at
        // once.
        assertTrue(result.isFocusable());
        result.setText("hello there world");
        assertEquals("共17字", text(activity.findViewById(R.id.text_num)));

        click(activity, R.id.tv_btn_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy takes the edited text, not the original result.
        assertEquals("hello there world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(activity, R.id.tv_btn_export_txt);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText name = nameDialog.findViewById(R.id.dialog_input);
        // The export dialog proposes a name with a fixed prefix, which the test replaces with
        // notes.
        assertTrue(name.getText().toString().startsWith("音频转文字_"));
        name.setText("notes");
        nameDialog.findViewById(R.id.dialog_ok).performClick();
        // The file is read only after the dialog has closed.
        waitForFrames("the dialog to close", 1000, () -> !nameDialog.isShowing());
        // The .txt extension is added to the chosen name, and the file is written in the download
        // directory.
        File txt = new File(FileUtil.downloadDir, "notes.txt");
        assertEquals("hello there world", new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));

        click(activity, R.id.tv_btn_export_doc);
        Dialog docDialog = ShadowDialog.getLatestDialog();
        // The doc export keeps the proposed name, which is read back here to find the written
        // file.
        String docName = ((EditText) docDialog.findViewById(R.id.dialog_input)).getText().toString();
        docDialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(new File(FileUtil.downloadDir, docName + ".doc").isFile());

        click(activity, R.id.tv_btn_share_to);
        // Sharing goes through a chooser whose EXTRA_INTENT is a plain-text send Intent carrying
        // the edited text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("hello there world", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void textResult_playsTheAudioAndSkipsFiveSeconds() throws Exception {
        AudioInfo info = info(speak(tmp.getRoot(), "skip", "hello world"));
        // A 20000 ms duration leaves room for two 5-second forward skips.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(info.getPath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        TextResultActivity activity = resultScreen(info, "hello world");
        assertEquals("00:20", text(activity.findViewById(R.id.tv_progress_time_total)));

        click(activity, R.id.iv_play);
        ImageView play = activity.findViewById(R.id.iv_play);
        assertEquals(R.mipmap.ic_play_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(activity, R.id.iv_forward);
        // Playback may already have moved on by the time the label is read, so only the start of
        // the label is checked.
        assertTrue(text(activity.findViewById(R.id.tv_progress_time)), text(activity.findViewById(R.id.tv_progress_time)).startsWith("00:05"));
        click(activity, R.id.iv_forward);
        click(activity, R.id.iv_rewind);
        // Forward, forward, then rewind gives 0 + 5 + 5 - 5 = 5 seconds.
        assertEquals("00:05", text(activity.findViewById(R.id.tv_progress_time)));
        click(activity, R.id.iv_play);
        // A second tap on play pauses playback and brings back the play icon.
        assertEquals(R.mipmap.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    /**
     * Builds the result screen the way the detail screen does: startWithResult on a bare host
     * activity records the Intent, and that Intent then launches TextResultActivity. The text is
     * placed into the JSON unescaped, so callers must pass text without quotes or backslashes.
     */
    private TextResultActivity resultScreen(AudioInfo info, String text) {
        AudioToTextResultData data = AudioToTextResultData.objectFromData(
                "{\"code\":0,\"message\":\"success\",\"flash_result\":[{\"channel_id\":0,\"text\":\"" + text + "\"}]}");
        Activity details = Robolectric.buildActivity(Activity.class).setup().get();
        TextResultActivity.startWithResult(details, data, info, 1);
        Intent intent = shadowOf(details).getNextStartedActivity();
        return Robolectric.buildActivity(TextResultActivity.class, intent).setup().get();
    }

    /** Taps a view, then lets the click debounce pass (ButterKnife re-enables clicks on the next main-loop turn). */
    private static void click(TextResultActivity activity, int id) throws InterruptedException {
        assertNotNull(activity.findViewById(id));
        activity.findViewById(id).performClick();
        // The always-true condition makes this call just pump frames before returning.
        waitForFrames("the click debounce", 1000, () -> true);
    }
}
