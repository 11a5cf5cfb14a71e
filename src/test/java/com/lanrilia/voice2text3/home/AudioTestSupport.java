package com.lanrilia.voice2text3.home;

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

import com.lanrilia.voice2text3.base.entity.AudioInfo;

import app.util2.FileUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Audio files made with Debian's flite / ffmpeg, a MediaStore audio table, waiting for the app's threads. */
final class AudioTestSupport {

    private AudioTestSupport() {
    }

    /** Speaks text with flite's voice slt into a 16 kHz mono WAV. */
    static File speak(File dir, String name, String text) throws Exception {
        File wav = new File(dir, name + ".wav");
        run("flite", "-voice", "slt", "-t", text, "-o", wav.getPath());
        return wav;
    }

    /** A sine tone of the given seconds, written by ffmpeg in the format of the file's extension. */
    static File tone(File dir, String fileName, int seconds) throws Exception {
        File out = new File(dir, fileName);
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "sine=f=440:d=" + seconds + ":sample_rate=8000",
                "-ac", "1", out.getPath());
        return out;
    }

    /** ffprobe's value of one entry, e.g. "format=duration", "format=format_name", "stream=sample_rate". */
    static String probe(File file, String entry) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries", entry, "-of", "default=nw=1:nk=1", file.getPath()).trim();
    }

    static double seconds(File file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration"));
    }

    /** The mean volume in dB that ffmpeg's volumedetect measures. */
    static double meanVolume(File file) throws Exception {
        String out = run("ffmpeg", "-nostdin", "-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-");
        int at = out.indexOf("mean_volume:");
        return Double.parseDouble(out.substring(at + 12, out.indexOf("dB", at)).trim());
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

    /** The AudioInfo MediaQuery would make of the file. */
    static AudioInfo info(File file) throws Exception {
        String name = file.getName();
        AudioInfo info = new AudioInfo();
        info.setAudioName(name.substring(0, name.lastIndexOf('.')));
        info.setDisplayName(name);
        info.setPath(file.getPath());
        info.setFormat(name.substring(name.lastIndexOf('.') + 1));
        info.setDuration(Math.round(seconds(file) * 1000));
        info.setAudioSize(file.length());
        info.setAudioDate(file.lastModified() / 1000);
        return info;
    }

    /** Registers the device's audio table (MediaStore's "media" authority) holding the given files. */
    static void mediaStore(File... files) throws Exception {
        AudioTable table = Robolectric.setupContentProvider(AudioTable.class, MediaStore.AUTHORITY);
        for (File f : files) {
            table.rows.add(info(f));
        }
    }

    /**
     * A device's storage: the public Download folder inside the external storage (Robolectric keeps the two apart).
     * FileUtil.downloadDir is fixed at its first use, so the storage follows it.
     */
    static void deviceStorage() {
        File download = new File(FileUtil.downloadDir).getParentFile();
        download.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(download.getParentFile().toPath());
    }

    /** The text of the latest toast (blankj's ToastUtils shows it in a view of its own). */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : findText(toast.getView());
    }

    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Runs the main looper (and its due frames) until the condition holds, failing after timeoutMs. */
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

    /** MediaStore.Audio.Media as MediaQuery reads it: its columns, and DISPLAY_NAME LIKE ? when searched. */
    public static class AudioTable extends ContentProvider {
        final List<AudioInfo> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED});
            String like = args == null ? null : args[0].replace("%", "").toLowerCase(Locale.ROOT);
            int id = 1;
            for (AudioInfo a : rows) {
                if (like == null || a.getDisplayName().toLowerCase(Locale.ROOT).contains(like)) {
                    cursor.addRow(new Object[]{id++, a.getAudioName(), a.getDisplayName(), a.getPath(),
                            a.getDuration(), a.getAudioSize(), a.getAudioDate()});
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
