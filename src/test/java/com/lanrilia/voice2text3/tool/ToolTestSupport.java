package com.lanrilia.voice2text3.tool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.lanrilia.voice2text3.base.entity.VideoInfo;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Videos made with ffmpeg, the device's video table, waiting on the app's threads, taps. */
final class ToolTestSupport {

    private ToolTestSupport() {
    }

    /** A test picture with a 440 Hz tone, of the given seconds, in the container of the file's extension. */
    static File video(File dir, String fileName, int seconds) throws Exception {
        File out = new File(dir, fileName);
        run("ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=f=440:duration=" + seconds,
                "-c:v", "mpeg4", "-c:a", "aac", "-shortest", out.getPath());
        return out;
    }

    /** ffprobe's value of one entry, e.g. "format=format_name", "stream=codec_name". */
    static String probe(File file, String entry) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries", entry, "-of", "default=nw=1:nk=1", file.getPath()).trim();
    }

    static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
        }
        int code = p.waitFor();
        String text = out.toString(StandardCharsets.UTF_8);
        assertTrue(Arrays.toString(cmd) + " failed: " + text, code == 0);
        return text;
    }

    /** The VideoInfo MediaQuery makes of the file. */
    static VideoInfo info(File file, int durationMs) {
        String name = file.getName();
        VideoInfo info = new VideoInfo();
        info.setDisplayName(name);
        info.setTitle(name.substring(0, name.lastIndexOf('.')));
        info.setPath(file.getPath());
        info.setSize(file.length());
        info.setDuration(durationMs);
        info.setId(1);
        return info;
    }

    /** Registers the device's video table (MediaStore's "media" authority) holding the given videos. */
    static void mediaStore(VideoInfo... videos) {
        VideoTable table = Robolectric.setupContentProvider(VideoTable.class, MediaStore.AUTHORITY);
        table.rows.addAll(Arrays.asList(videos));
    }

    /** Runs the main looper until the condition holds, failing after timeoutMs. */
    static void waitFor(String what, long timeoutMs, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** A tap past ButterKnife's debounce and the app's ClickThrottle (500 ms). */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(520);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MediaStore.Video.Media as MediaQuery reads it. */
    public static class VideoTable extends ContentProvider {
        final List<VideoInfo> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA});
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                for (VideoInfo v : rows) {
                    cursor.addRow(new Object[]{v.getId(), v.getDisplayName(), v.getTitle(), v.getSize(),
                            v.getDuration(), v.getPath()});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
