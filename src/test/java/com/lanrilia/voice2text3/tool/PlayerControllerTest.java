/*
 * Exercises PlayerController on its own with Robolectric's MediaPlayer shadow, which reports every
 * source as 2000 ms long. Two byte chunks are queued and the main looper is run past both
 * durations. The test then checks the recorded callback events, the time labels and the free queue
 * count. Finally, clear() resets the top label, and the last recorded event is a stop.
 */
package com.lanrilia.voice2text3.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudPlayerCallback;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QPlayerError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.tts.PlayerController;

/**
 * The rules text to speech rests on: queued chunks play one after another in order, and
 * getQueueSize counts the free places (10 when idle), which TextToAudioActivity's Play loop needs.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerControllerTest {

    @Test
    public void playsQueuedChunksInOrderAndCountsFreePlaces() {
        // A duration of 2000 ms for any source means each label shows 00:02 and the two chunks end
        // after 4000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        TextView total = new TextView(context);
        TextView progress = new TextView(context);
        TextView top = new TextView(context);
        // The callback only appends a name, plus the id and text for next, so the list records the
        // exact order of playback events; progress is not recorded.
        List<String> events = new ArrayList<>();
        PlayerController player = new PlayerController(context, new SeekBar(context), total, progress, top,
                new QCloudPlayerCallback() {
                    @Override public void onTTSPlayStart() { events.add("start"); }
                    @Override public void onTTSPlayWait() { events.add("wait"); }
                    @Override public void onTTSPlayResume() { events.add("resume"); }
                    @Override public void onTTSPlayPause() { events.add("pause"); }
                    @Override public void onTTSPlayStop() { events.add("stop"); }
                    @Override public void onTTSPlayNext(String text, String id) { events.add("next " + id + " " + text); }
                    @Override public void onTTSPlayProgress(String text, int index) { }
                    @Override public void onTTSPlayError(QPlayerError error) { events.add("error " + error.getmMessage()); }
                });
        // There are ten free places when nothing is queued, and each enqueue takes one, giving 8
        // after two. A null return means the chunk was accepted.
        assertEquals(10, player.getQueueSize());

        assertNull(player.enqueue(new byte[]{1, 2, 3}, "first", "0"));
        assertNull(player.enqueue(new byte[]{4, 5, 6}, "second", "1"));
        assertEquals(8, player.getQueueSize());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:02", total.getText().toString());
        // 4500 ms covers both 2000 ms chunks, so playback runs first, then second, then waits with
        // the queue empty and all ten places free again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));

        assertEquals(List.of("start", "next 0 first", "next 1 second", "wait"), events);
        assertEquals("00:02", progress.getText().toString());
        assertEquals(10, player.getQueueSize());
        player.clear();
        assertEquals("00:00", top.getText().toString());
        assertEquals("stop", events.get(events.size() - 1));
    }
}
