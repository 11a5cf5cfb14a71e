package com.lanrilia.voice2text3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lanrilia.voice2text3.api.result.ApiResult;
import com.lanrilia.voice2text3.base.entity.AudioInfo;
import com.lanrilia.voice2text3.base.entity.LoginInfo;
import com.lanrilia.voice2text3.base.entity.MemberInfo;
import com.lanrilia.voice2text3.base.entity.VideoInfo;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.net.ApiClient;
import app.session.SessionStore;
import app.session.UserSettings;
import app.util.AppUtil;
import app.util.FileUtil;
import okhttp3.RequestBody;
import server.ApiServer;

/**
 * What the tests share: the API stand-in and a session on it, the main looper, taps and toasts, a device's
 * storage, audio and video made with Debian's flite / ffmpeg, and the device's MediaStore tables.
 */
public final class TestSupport {

    public static final String PHONE = "13800001234";
    public static final String PASSWORD = "secret88";

    private TestSupport() {
    }

    // ---- the API stand-in and the session ----

    /** Starts the API stand-in on a free port and points the app at it. */
    public static ApiServer startServer() throws Exception {
        return startServer(0);
    }

    /** Starts the API stand-in on this port (0 = a free one) and points the app at it. */
    public static ApiServer startServer(int port) throws Exception {
        ApiServer server = new ApiServer(port);
        server.start();
        System.setProperty("voice2text.api", server.baseUrl());
        return server;
    }

    /** Points the app at a port where nothing listens: every request fails at once. */
    public static void unreachableApi() {
        System.setProperty("voice2text.api", "http://127.0.0.1:9");
    }

    /** The API stand-in for each test (@Rule) or each class (@ClassRule). */
    public static final class Api extends ExternalResource {
        public ApiServer server;

        @Override
        protected void before() throws Throwable {
            server = startServer();
        }

        @Override
        protected void after() {
            System.clearProperty("voice2text.api");
            server.stop();
        }
    }

    public static HashMap<String, RequestBody> params(String... namesAndValues) {
        HashMap<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], RequestBody.create(namesAndValues[i + 1], AppUtil.getPlainTextType()));
        }
        return params;
    }

    /** Creates an account on the server through the app's own API client. */
    public static void register(String phone, String password) {
        ApiResult<?> result = ApiClient.getApi().register(params("phone", phone, "password", password)).blockingFirst();
        assertEquals("register: " + result.getMsg(), "200", result.getCode());
    }

    /** Signs in through the app's own API client and gives the server's answer code. */
    public static String loginCode(String phone, String password) {
        return ApiClient.getApi().login(params("phone", phone, "password", password)).blockingFirst().getCode();
    }

    /** Signs in through the app's own API client and keeps the session as LoginActivity does; gives the token. */
    public static String signIn(String phone, String password) {
        ApiResult<LoginInfo> login = ApiClient.getApi().login(params("phone", phone, "password", password)).blockingFirst();
        assertEquals("200", login.getCode());
        SessionStore.instance.setSsoToken(login.getData().getApp_sso_token());
        SessionStore.instance.setUsername(login.getData().getUserName());
        SessionStore.instance.setLoggedIn(true);
        return login.getData().getApp_sso_token();
    }

    /** Registers and signs in, then stores the member info as the app does; gives the token. */
    public static String logIn(String phone, String password) {
        register(phone, password);
        String token = signIn(phone, password);
        MemberInfo info = ApiClient.getApi().getMemberInfo(params("", "")).blockingFirst().getData();
        UserSettings.instance.setUserId(info.getAppMemberId());
        SessionStore.instance.setPhone(info.getPhonenumber());
        SessionStore.instance.setUserInfo(info);
        return token;
    }

    // ---- the main looper, taps, what the screens show ----

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (without moving the clock) until the condition holds, for up to 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 10_000, condition);
    }

    /** Runs the main looper (without moving the clock) until the condition holds. */
    public static void waitFor(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    /** Runs the main looper and its due frames (the clock moves 20 ms a turn) until the condition holds. */
    public static void waitForFrames(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    /** Runs the main looper for this long, for answers that change nothing that can be waited on. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep(20);
        }
    }

    /** Moves the clock on second by second (the screens' timers tick). */
    public static void seconds(int n) {
        for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap; then the main looper runs. */
    public static void click(View view) {
        idle();
        assertTrue("not clickable: " + view, view.performClick());
        idle();
    }

    /** A tap as a user makes it: after the screens' 500 ms double-tap guard (ClickThrottle, ButterKnife). */
    public static void tap(View view) {
        sleep(550);
        click(view);
    }

    /**
     * Shows the activity's window as a device does once it is on screen (Robolectric leaves the window
     * hidden, and a Chronometer ticks only in a shown window).
     */
    public static <A extends Activity> A shown(A activity) throws Exception {
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        Method show = root.getClass().getDeclaredMethod("dispatchAppVisibility", boolean.class);
        show.setAccessible(true);
        show.invoke(root, true);
        idle();
        return activity;
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** The text of the latest toast (blankj's ToastUtils shows it in a view of its own). */
    public static String latestToast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        return text != null || toast.getView() == null ? text : findText(toast.getView());
    }

    private static String findText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    // ---- a device's storage ----

    /**
     * Storage as on a device: the public folders (Download) lie in the external storage, and the
     * Download folder exists. Robolectric keeps them apart and gives each test new folders while static
     * fields (FileUtil's folders, FileProvider's roots) keep the values of the test that loaded them.
     */
    public static void deviceStorage() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        FileUtil.downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "voice2text" + File.separator;
        new File(FileUtil.downloadDir).getParentFile().mkdirs();
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        Map<?, ?> roots = (Map<?, ?>) cache.get(null);
        synchronized (roots) {
            roots.clear();
        }
    }

    // ---- audio and video from Debian's flite / ffmpeg ----

    public static String run(String... cmd) throws Exception {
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

    /** Speaks text with flite's voice slt into a WAV. */
    public static File speak(File dir, String name, String text) throws Exception {
        File wav = new File(dir, name + ".wav");
        run("flite", "-voice", "slt", "-t", text, "-o", wav.getPath());
        return wav;
    }

    /** 16 kHz mono 16-bit samples of text spoken by flite, resampled by ffmpeg. */
    public static short[] speech(File dir, String text) throws Exception {
        File wav = speak(dir, "speech", text);
        File raw = new File(dir, "speech.raw");
        run("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-i", wav.getPath(), "-ar", "16000", "-ac", "1",
                "-f", "s16le", raw.getPath());
        ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(raw.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        short[] samples = new short[bytes.remaining() / 2];
        bytes.asShortBuffer().get(samples);
        return samples;
    }

    /** The samples followed by this many seconds of silence. */
    public static short[] thenSilence(short[] samples, double seconds) {
        return Arrays.copyOf(samples, samples.length + (int) (seconds * 16000));
    }

    /** Every AudioRecord hears these samples once, then nothing more. */
    public static void microphone(short[] samples) {
        int[] at = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                synchronized (at) {
                    int n = Math.min(size, samples.length - at[0]);
                    if (n <= 0) return 0;
                    System.arraycopy(samples, at[0], buffer, offset, n);
                    at[0] += n;
                    return n;
                }
            }

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                synchronized (at) {
                    int n = Math.min(size / 2, samples.length - at[0]);
                    if (n <= 0) return 0;
                    for (int i = 0; i < n; i++) {
                        short s = samples[at[0] + i];
                        buffer[offset + 2 * i] = (byte) s;
                        buffer[offset + 2 * i + 1] = (byte) (s >> 8);
                    }
                    at[0] += n;
                    return 2 * n;
                }
            }
        });
    }

    /** A sine tone of the given seconds, written by ffmpeg in the format of the file's extension. */
    public static File tone(File dir, String fileName, int seconds) throws Exception {
        File out = new File(dir, fileName);
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "sine=f=440:d=" + seconds + ":sample_rate=8000",
                "-ac", "1", out.getPath());
        return out;
    }

    /** A test picture with a 440 Hz tone, of the given seconds, in the container of the file's extension. */
    public static File video(File dir, String fileName, int seconds) throws Exception {
        File out = new File(dir, fileName);
        run("ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=f=440:duration=" + seconds,
                "-c:v", "mpeg4", "-c:a", "aac", "-shortest", out.getPath());
        return out;
    }

    /** ffprobe's value of one entry, e.g. "format=duration", "format=format_name", "stream=codec_name". */
    public static String probe(File file, String entry) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries", entry, "-of", "default=nw=1:nk=1", file.getPath()).trim();
    }

    public static double seconds(File file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration"));
    }

    /** The mean volume in dB that ffmpeg's volumedetect measures. */
    public static double meanVolume(File file) throws Exception {
        String out = run("ffmpeg", "-nostdin", "-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-");
        int at = out.indexOf("mean_volume:");
        return Double.parseDouble(out.substring(at + 12, out.indexOf("dB", at)).trim());
    }

    // ---- the device's MediaStore ----

    /** The AudioInfo MediaQuery makes of the file. */
    public static AudioInfo info(File file) throws Exception {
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

    /** The VideoInfo MediaQuery makes of the file. */
    public static VideoInfo videoInfo(File file, int durationMs) {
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

    /** Registers the device's media tables (MediaStore's "media" authority) holding the given audio files. */
    public static void mediaStore(File... audio) throws Exception {
        MediaTable table = Robolectric.setupContentProvider(MediaTable.class, MediaStore.AUTHORITY);
        for (File f : audio) table.audio.add(info(f));
    }

    /** Registers the device's media tables (MediaStore's "media" authority) holding the given videos. */
    public static void mediaStore(VideoInfo... videos) {
        MediaTable table = Robolectric.setupContentProvider(MediaTable.class, MediaStore.AUTHORITY);
        table.video.addAll(Arrays.asList(videos));
    }

    /**
     * MediaStore.Audio.Media and MediaStore.Video.Media as MediaQuery reads them: their columns, and for
     * audio DISPLAY_NAME LIKE ? when searched.
     */
    public static class MediaTable extends ContentProvider {
        final List<AudioInfo> audio = new ArrayList<>();
        final List<VideoInfo> video = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA});
                for (VideoInfo v : video) {
                    cursor.addRow(new Object[]{v.getId(), v.getDisplayName(), v.getTitle(), v.getSize(),
                            v.getDuration(), v.getPath()});
                }
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED});
            String like = args == null ? null : args[0].replace("%", "").toLowerCase(Locale.ROOT);
            int id = 1;
            for (AudioInfo a : audio) {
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
