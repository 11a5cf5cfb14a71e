package com.lanrilia.voice2text3.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lanrilia.voice2text3.api.result.ApiResult;
import com.lanrilia.voice2text3.base.entity.LoginInfo;
import com.lanrilia.voice2text3.base.entity.MemberInfo;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.net.ApiClient;
import app.session.SessionStore;
import app.session.UserSettings;
import app.util2.AppUtil;
import app.util2.FileUtil;
import okhttp3.RequestBody;

/** A microphone fed with flite's speech, the app's session on the API stand-in, taps and waits. */
public final class HomeTestKit {

    public static final String PHONE = "13900005678";

    private HomeTestKit() {
    }

    /** 16 kHz mono 16-bit samples of text spoken by flite (voice slt), resampled by ffmpeg. */
    public static short[] speech(File dir, String text) throws Exception {
        File wav = new File(dir, "speech.wav");
        File raw = new File(dir, "speech.raw");
        run("flite", "-voice", "slt", "-t", text, "-o", wav.getPath());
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

    /**
     * Storage as on a device: the public folders (Download) lie in the external storage, and the
     * Download folder exists. Robolectric keeps them apart and gives each test new folders while static
     * fields (FileUtil's folders, FileProvider's roots) keep the values of the test that loaded them.
     */
    public static void freshStorage() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        FileUtil.downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "voice2text" + File.separator;
        new File(FileUtil.downloadDir).getParentFile().mkdirs();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The speech credentials, as the main screen stores them from the dict data. */
    public static void speechCredentials() {
        SessionStore.INSTANCE.setTencentVideoAppId("1300000001");
        SessionStore.INSTANCE.setTencentVideoSecret("AKIDLOCALSTANDIN0000000000000001");
        SessionStore.INSTANCE.setTencentVideoSecretKey("localstandinsecretkey0000000001");
    }

    /** Registers and signs in on the API stand-in and keeps the session as the app does. */
    public static void logIn() {
        assertEquals("200", ApiClient.getApi().register(params("phone", PHONE, "password", "secret88")).blockingFirst().getCode());
        ApiResult<LoginInfo> login = ApiClient.getApi().login(params("phone", PHONE, "password", "secret88")).blockingFirst();
        assertEquals("200", login.getCode());
        SessionStore.INSTANCE.setSsoToken(login.getData().getApp_sso_token());
        SessionStore.INSTANCE.setLoggedIn(true);
        MemberInfo info = ApiClient.getApi().getMemberInfo(params("", "")).blockingFirst().getData();
        UserSettings.instance.setUserId(info.getAppMemberId());
        SessionStore.INSTANCE.setUserInfo(info);
    }

    public static HashMap<String, RequestBody> params(String... namesAndValues) {
        HashMap<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], RequestBody.create(namesAndValues[i + 1], AppUtil.getPlainTextType()));
        }
        return params;
    }

    /** A tap; then the main looper runs. */
    public static void click(View view) {
        idle();
        assertTrue("not clickable: " + view, view.performClick());
        idle();
    }

    /** A tap as a user makes it: after the screens' 500 ms double-tap guard, then the main looper runs. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(550);
        idle();
        assertTrue("not clickable: " + view, view.performClick());
        idle();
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (without moving the clock) until the condition holds. */
    public static void waitFor(String what, long timeoutMs, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Moves the clock on second by second (the screens' timers tick). */
    public static void seconds(int n) {
        for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the latest toast (ToastUtils shows it in the toast's own view). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) return text;
        return toast.getView() == null ? null : findText(toast.getView());
    }

    private static String findText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = findText(((ViewGroup) view).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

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
}
