/*
 * Checks the video picker against a media store that TestSupport fills with two entries: a real
 * two-second clip and a large entry whose file is never created. With read permission for videos
 * granted before launch, the grid must list both with a formatted duration and size. Tapping the
 * first must finish with RESULT_OK and the chosen VideoInfo under "info".
 */
package com.lanrilia.voice2text3.tool;

import static com.lanrilia.voice2text3.TestSupport.tap;
import static com.lanrilia.voice2text3.TestSupport.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.base.entity.VideoInfo;
import com.lanrilia.voice2text3.tool.activity.SelectVideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.util.FileUtil;

/** Video selection: the device's videos with duration and size; a tap returns the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class SelectVideoActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsTheDevicesVideosAndReturnsTheTappedOne() throws Exception {
        File clip = TestSupport.video(tmp.getRoot(), "clip.mp4", 2);
        VideoInfo large = TestSupport.videoInfo(new File(tmp.getRoot(), "large.mp4"), 60_000);
        // 3_000_000_000 is above Integer.MAX_VALUE, so the size has to stay a long all the way
        // into the row's text.
        large.setSize(3_000_000_000L); // over 2 GB
        TestSupport.mediaStore(TestSupport.videoInfo(clip, 2000), large);
        // Granted before the activity starts, so the screen can query videos on launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);

        Activity screen = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.mList);
        // Rows follow the media store order: the clip at 0, the large entry at 1.
        waitForFrames("the video grid", 10_000, () -> grid.getChildCount() == 2);
        TextView largeSize = grid.getChildAt(1).findViewById(R.id.item_video_select_tv_size);
        assertEquals(FileUtil.formatFileSize(3_000_000_000L), largeSize.getText().toString());
        TextView time = grid.getChildAt(0).findViewById(R.id.item_video_select_tv_time);
        TextView size = grid.getChildAt(0).findViewById(R.id.item_video_select_tv_size);
        // 2000 ms shows as 00:02, and the clip's size comes from the actual file length.
        assertEquals("00:02", time.getText().toString());
        assertEquals(FileUtil.formatFileSize(clip.length()), size.getText().toString());

        tap(grid.getChildAt(0));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        VideoInfo chosen = (VideoInfo) shadowOf(screen).getResultIntent().getSerializableExtra("info");
        assertEquals(clip.getPath(), chosen.getPath());
        // The title is the file name without its extension.
        assertEquals("clip", chosen.getTitle());
    }
}
