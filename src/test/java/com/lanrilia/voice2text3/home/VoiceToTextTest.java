/*
 * Runs the real-time voice to text screen under Robolectric, feeding the microphone through
 * TestSupport with synthesized speech, silence or nothing at all. The tests start recording, wait
 * for recognized text to reach the transcript field, and advance time with seconds(). They check
 * the timer, saving, the back-press dialog, and the free and member time limits. Saves are checked
 * through the .txt file in FileUtil.downloadDir and the newest recent-result record. SessionStore
 * state outlives each test, so tearDown resets membership as well as the microphone source.
 */
package com.lanrilia.voice2text3.home;

import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.microphone;
import static com.lanrilia.voice2text3.TestSupport.seconds;
import static com.lanrilia.voice2text3.TestSupport.speech;
import static com.lanrilia.voice2text3.TestSupport.tap;
import static com.lanrilia.voice2text3.TestSupport.text;
import static com.lanrilia.voice2text3.TestSupport.thenSilence;
import static com.lanrilia.voice2text3.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.base.entity.MemberInfo;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.home.activity.VoiceToTextActivity;
import com.lanrilia.voice2text3.mine.activity.MemberCenterActivity;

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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import app.session.DataStore;
import app.session.SessionStore;
import app.util.FileUtil;

/** Real-time voice to text: the microphone's speech becomes the live transcript, saved as a .txt. */
@RunWith(RobolectricTestRunner.class)
public class VoiceToTextTest {

    /**
     * Passed to speech() to make the microphone audio. The tests wait for its last word, "today",
     * so the whole text has been recognized.
     */
    private static final String SPEECH = "hello world. the weather is nice today.";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Its server records the seconds reported as used, which the member test reads.
     */
    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<VoiceToTextActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.deviceStorage();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the speech credentials, as the main screen stores them from the dict data
        SessionStore.INSTANCE.setTencentVideoAppId("1300000001");
        SessionStore.INSTANCE.setTencentVideoSecret("AKIDLOCALSTANDIN0000000000000001");
        SessionStore.INSTANCE.setTencentVideoSecretKey("localstandinsecretkey0000000001");
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        // Clears the shadow AudioRecord source that microphone() set. Membership is reset because
        // SessionStore.INSTANCE is shared across tests.
        ShadowAudioRecord.clearSource();
        SessionStore.INSTANCE.setMember(false);
    }

    private VoiceToTextActivity open() throws Exception {
        controller = Robolectric.buildActivity(VoiceToTextActivity.class).setup();
        return TestSupport.shown(controller.get());
    }

    @Test
    public void speechBecomesTheLiveTranscriptThatIsSavedAsText() throws Exception {
        // Synthesized speech followed by silence becomes the shadow microphone's input before the
        // screen opens.
        microphone(thenSilence(speech(tmp.getRoot(), SPEECH), 1));
        VoiceToTextActivity activity = open();
        EditText transcript = activity.findViewById(R.id.et_transform_text);

        tap(activity.findViewById(R.id.tv_transform_start));
        // Starting shows the recording control bar.
        assertTrue(activity.findViewById(R.id.ll_transform_control).isShown());
        // The text is lower-cased so the check does not depend on the casing the recognizer
        // returns. Recognition is allowed up to 60 seconds.
        waitFor("the transcript", 60_000, () -> text(transcript).toLowerCase(Locale.ROOT).contains("today"));
        seconds(3);
        // seconds(3) moves the clock forward by three seconds, and the timer then reads 00:03.
        assertEquals("00:03", text(activity.findViewById(R.id.tv_time)));

        tap(activity.findViewById(R.id.iv_transform)); // stop
        // The line-break button appends \r\n to the end of the transcript.
        tap(activity.findViewById(R.id.tv_export_text2word)); // line break
        assertTrue(text(transcript).endsWith("\r\n"));
        tap(activity.findViewById(R.id.iv_right)); // edit
        // Edit mode makes the field focusable so typed text can be added.
        assertTrue(transcript.isFocusable());
        transcript.append("edited");

        tap(activity.findViewById(R.id.tv_export_text2txt)); // save
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText name = nameDialog.findViewById(R.id.dialog_input);
        // The name dialog proposes a default name with a fixed prefix. The test replaces it with
        // "meeting", which becomes both the file name and the record title.
        assertTrue(text(name).startsWith("实时转写_"));
        name.setText("meeting");
        tap(nameDialog.findViewById(R.id.dialog_ok));
        // The file holds the transcript trimmed of outer whitespace, including the typed edit.
        String saved = text(transcript).trim();
        File txt = new File(FileUtil.downloadDir, "meeting.txt");
        assertEquals(saved, new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));
        assertTrue(saved.endsWith("edited"));
        assertEquals("保存成功", latestToast());
        RecentlyData recent = DataStore.getList(app, "recently_data").get(0);
        assertEquals(RecentlyData.RecentlyType.VOICE2TEXT, recent.getRecentlyType());
        assertEquals("meeting", recent.getTitle());
        assertEquals(saved, recent.getContent());

        // A second save of the unchanged text shows the already-saved toast.
        tap(activity.findViewById(R.id.tv_export_text2txt));
        assertEquals("已保存，无需重复保存！", latestToast());
    }

    @Test
    public void zoomEmptySaveAndLeavingWithUnsavedText() throws Exception {
        // An empty sample buffer means recording starts but no speech ever arrives.
        microphone(new short[0]);
        VoiceToTextActivity activity = open();
        View controls = activity.findViewById(R.id.include_convert_control);
        // The zoom button hides the convert controls, and a second tap shows them again.
        tap(activity.findViewById(R.id.iv_zoom));
        assertFalse(controls.isShown());
        tap(activity.findViewById(R.id.iv_zoom));
        assertTrue(controls.isShown());

        tap(activity.findViewById(R.id.tv_transform_start));
        // Saving while the transcript is still empty shows the no-text toast.
        tap(activity.findViewById(R.id.tv_export_text2txt));
        assertEquals("未检测到文字！", latestToast());

        ((EditText) activity.findViewById(R.id.et_transform_text)).setText("a note typed by hand");
        // Text typed by hand counts as unsaved, so back opens the exit dialog. The activity keeps
        // running until the dialog's exit button is tapped.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(activity.isFinishing());
        tap(exit.findViewById(R.id.exit_dialog_exit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void freeSecondsRunOutThenTheTextIsSavedAndTheMemberCenterOpens() throws Exception {
        // With the pay switch at "1" and 5 free seconds stored, the remaining time shows 5
        // seconds.
        DataStore.setPaySwitch("1");
        DataStore.saveFreeSeconds(5);
        microphone(thenSilence(speech(tmp.getRoot(), SPEECH), 1));
        VoiceToTextActivity activity = open();
        assertEquals("5秒", text(activity.findViewById(R.id.tv_remainder_time)));
        EditText transcript = activity.findViewById(R.id.et_transform_text);

        tap(activity.findViewById(R.id.tv_transform_start));
        waitFor("the transcript", 60_000, () -> text(transcript).toLowerCase(Locale.ROOT).contains("today"));
        // Six seconds outlast the five free ones, so the counter reaches 0 and the transcript is
        // saved automatically, as both the record and its .txt file show.
        seconds(6);
        assertEquals("0秒", text(activity.findViewById(R.id.tv_remainder_time)));
        assertEquals("非会员体验结束，已为您自动保存！", latestToast());
        List<RecentlyData> history = DataStore.getList(app, "recently_data");
        assertEquals(text(transcript).trim(), history.get(0).getContent());
        assertTrue(new File(FileUtil.downloadDir, history.get(0).getTitle() + ".txt").isFile());

        // the last segment's recognition ends (its onSuccess logs) before the screen is left
        waitFor("recognition to end", 60_000, () -> ShadowLog.getLogsForTag(activity.TAG).stream()
                .anyMatch(log -> log.msg.contains("onSuccess")));
        // Destroying here and nulling the controller keeps tearDown from destroying the activity a
        // second time.
        controller.pause().stop().destroy();
        controller = null;
        assertEquals(0, DataStore.getFreeSeconds()); // kept across visits

        VoiceToTextActivity again = open();
        // With no free seconds left, starting shows the trial-over toast and opens the member
        // center instead of recording.
        tap(again.findViewById(R.id.tv_transform_start));
        assertEquals("非会员体验结束！", latestToast());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aMemberRecordsForTheSecondsLeftAndTheUseIsReported() throws Exception {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        DataStore.setPaySwitch("1");
        SessionStore.INSTANCE.setMember(true); // membership set by the test alone: the server never grants it
        // A buffer of zeros, so the microphone gives silence while the member records.
        microphone(new short[16000 * 10]);
        VoiceToTextActivity activity = open();
        // The no-member tips are hidden for a member.
        assertFalse(activity.findViewById(R.id.fl_no_member_tips).isShown());
        Thread.sleep(1000); // the member info the screen asks for on resume

        tap(activity.findViewById(R.id.tv_transform_start)); // it says no seconds are left
        assertEquals("会员时长已使用完！", latestToast());
        assertEquals(MemberCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MemberInfo member = new MemberInfo();
        member.setVipUsageCount(3); // as getMemberInfo answers for a member with 3 seconds left
        // Calling the callback directly updates the screen's remaining seconds without another
        // request.
        activity.onMemberInfoLoaded(member);
        tap(activity.findViewById(R.id.tv_transform_start));
        seconds(5);
        assertEquals("00:02", text(activity.findViewById(R.id.tv_time))); // stopped after 3 seconds
        // The used seconds reach the server in the background, so the test polls for up to 10
        // seconds until the server has recorded 3 for this phone.
        waitFor("the usage report", 10_000, () -> api.server.usedSeconds(TestSupport.PHONE) == 3);
    }
}
