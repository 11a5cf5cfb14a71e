/*
 * Runs the video mute screen under Robolectric, from import to export. The test picks a video
 * through the screen's import button and answers SelectVideoActivity's request with a VideoInfo.
 * It then toggles the preview player's volume, confirms the export and waits for the success
 * toast. Finally it reads the newest recent-result record to find the output file and checks its
 * folder, name, streams and the viewer intent the screen starts.
 */
package com.lanrilia.voice2text3.home;

import static com.lanrilia.voice2text3.TestSupport.click;
import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.probe;
import static com.lanrilia.voice2text3.TestSupport.video;
import static com.lanrilia.voice2text3.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.base.entity.VideoInfo;
import com.lanrilia.voice2text3.home.activity.VideoMuteActivity;
import com.lanrilia.voice2text3.tool.activity.SelectVideoActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.session.DataStore;
import app.util.FileUtil;
import io.microshow.rxffmpeg.player.RxFFmpegPlayerView;

/** Video mute: import a video, preview it with sound on and off, export it without its audio. */
@RunWith(RobolectricTestRunner.class)
public class VideoMuteTest {

    /**
     * Holds the source video and is deleted after each test. Export output goes to
     * FileUtil.downloadDir instead.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<VideoMuteActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.deviceStorage();
        // Granted in setUp so the permission is already in place when the activity is created.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void tearDown() {
        // controller is null if the test failed before building the activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void importPreviewWithAndWithoutSoundAndExportSilent() throws Exception {
        File video = video(tmp.getRoot(), "clip.mp4", 1);
        // Robolectric's shadow media player needs the data source registered before the screen
        // plays it. MediaInfo(1000, 0) describes the clip as lasting 1000 ms with no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(VideoMuteActivity.class).setup();
        VideoMuteActivity activity = controller.get();

        click(activity.findViewById(R.id.tv_right)); // 导入视频
        // The import starts SelectVideoActivity for a result. receiveResult hands back that same
        // intent, so the activity's result handling matches its request code and finds the
        // VideoInfo under the "info" extra.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectVideoActivity.class.getName(), pick.intent.getComponent().getClassName());
        VideoInfo info = new VideoInfo();
        info.setPath(video.getPath());
        info.setTitle("clip");
        info.setFileFormat("mp4");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("info", info));

        RxFFmpegPlayerView player = activity.findViewById(R.id.play_view);
        click(activity.findViewById(R.id.tv_close_voice));
        // Closing the sound sets the player volume to 0 and marks that button selected. Opening
        // the sound restores the volume to 100.
        assertEquals(0, player.getVolume());
        assertTrue(activity.findViewById(R.id.tv_close_voice).isSelected());
        click(activity.findViewById(R.id.tv_open_voice));
        assertEquals(100, player.getVolume());

        click(activity.findViewById(R.id.tv_confirm));
        // The export runs in the background, so the test polls for the success toast for up to 30
        // seconds.
        waitFor("the export", 30_000, () -> "导出成功！".equals(latestToast()));
        // Index 0 is the newest record, the one the export just saved.
        RecentlyData recent = DataStore.getList(app, "recently_data").get(0);
        assertEquals(RecentlyData.RecentlyType.VIDEO_MUTE, recent.getRecentlyType());
        File muted = new File(recent.getFilePath());
        assertEquals(new File(FileUtil.downloadDir, "video_mute").getPath(), muted.getParent());
        // Only the prefix and the extension are fixed and the part between them varies, so the
        // name is matched by its ends and shown in the failure message.
        assertTrue(muted.getName(), muted.getName().startsWith("clip_") && muted.getName().endsWith(".mp4"));
        // Expecting exactly "video" is what checks that the audio stream was dropped.
        assertEquals("video", probe(muted, "stream=codec_type"));
        // After exporting, the screen opens the muted file with a video viewer.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/*", open.getType());
    }
}
