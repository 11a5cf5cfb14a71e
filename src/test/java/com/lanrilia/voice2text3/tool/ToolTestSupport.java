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
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrilia.voice2text3.base.entity.VideoInfo;

import app.util2.FileUtil;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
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

    /**
     * A device's storage: the Download folder (FileUtil.downloadDir's parent) inside the external
     * storage that FileProvider's "external" root names. Robolectric puts its public folders and its
     * external storage in two places, and app classes (FileUtil's paths, FileProvider's cache of
     * roots) keep their statics from test to test.
     */
    static void deviceStorage() throws Exception {
        File download = new File(FileUtil.downloadDir).getParentFile();
        download.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(download.getParentFile().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        Map<?, ?> roots = (Map<?, ?>) cache.get(null);
        synchronized (roots) {
            roots.clear();
        }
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

    /** The text of the latest toast (ToastUtils shows its text in the toast's view). */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null || toast.getView() == null ? text : String.valueOf(findText(toast.getView()));
    }

    private static CharSequence findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CharSequence text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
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
