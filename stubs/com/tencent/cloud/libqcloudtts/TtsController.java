/*
 * Stand-in for com.tencent.cloud.libqcloudtts.TtsController of Tencent Cloud's text-to-speech SDK (a
 * cloud service that cannot be had here). It keeps what the app sets and synthesizes each text on a
 * worker thread with Debian's espeak-ng (speed and volume applied, the voice type choosing the espeak
 * voice variant, Chinese text read by the Mandarin voice), encodes the audio to MP3 with Debian's
 * ffmpeg, and hands the bytes to TtsResultListener.onSynthesizeData; failures go to onError.
 */
package com.tencent.cloud.libqcloudtts;

import android.content.Context;

import com.tencent.cloud.standin.Exec;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class TtsController {
    /** engineType passed to onSynthesizeData for audio from the online engine. */
    public static final int ENGINE_TYPE_ONLINE = 0;
    /** espeak-ng's words a minute at the service's normal speed (speed 0). */
    private static final int BASE_WORDS_PER_MINUTE = 175;
    /** The service's speed scale (-2..6) and the rate each step means (-2 = 0.6x ... 6 = 2.5x). */
    private static final float[] SPEED_STEPS = {-2f, -1f, 0f, 1f, 2f, 6f};
    private static final float[] SPEED_RATES = {0.6f, 0.8f, 1.0f, 1.2f, 1.5f, 2.5f};
    /** espeak-ng voice variants; the voice type picks one. */
    private static final String[] VARIANTS = {"f3", "m3", "f2", "m1", "f4", "m2", "f1", "m4", "f5", "m5", "m6", "m7"};

    private static TtsController instance;

    private volatile String secretId;
    private volatile String secretKey;
    private volatile int projectId;
    private volatile float voiceSpeed;
    private volatile float voiceVolume;
    private volatile int voiceType;
    private volatile int voiceLanguage = 1;
    private volatile int connectTimeout = 15000;
    private volatile int readTimeout = 30000;
    private volatile int checkNetworkIntervalTime;
    private volatile Context context;
    private volatile TtsMode mode;
    private volatile TtsResultListener listener;
    private ExecutorService worker = newWorker();
    /** Bumped by cancel: a job of an older generation delivers nothing. */
    private final AtomicInteger generation = new AtomicInteger();

    private TtsController() {
    }

    public static synchronized TtsController getInstance() {
        if (instance == null) instance = new TtsController();
        return instance;
    }

    /** Cancels everything and drops the shared controller; getInstance makes a new one. */
    public static synchronized void release() {
        if (instance != null) {
            instance.cancel();
            instance.listener = null;
            instance = null;
        }
    }

    private static ExecutorService newWorker() {
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "tts-synthesize");
            t.setDaemon(true);
            return t;
        });
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setOnlineProjectId(int projectId) {
        this.projectId = projectId;
    }

    /** The service's speed, -2 (0.6x) .. 0 (normal) .. 6 (2.5x). */
    public void setOnlineVoiceSpeed(float speed) {
        this.voiceSpeed = speed;
    }

    /** The service's volume, -10 (silent) .. 0 (normal) .. 10 (loudest). */
    public void setOnlineVoiceVolume(float volume) {
        this.voiceVolume = volume;
    }

    public void setOnlineVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }

    /** 1 Chinese, 2 English: the language of text that has no Chinese characters in it is English either way. */
    public void setOnlineVoiceLanguage(int language) {
        this.voiceLanguage = language;
    }

    /** With the read timeout, bounds each espeak-ng and ffmpeg run (ms). */
    public void setConnectTimeout(int ms) {
        this.connectTimeout = ms;
    }

    public void setReadTimeout(int ms) {
        this.readTimeout = ms;
    }

    /** How often the mixed online/offline mode checks the network; online mode has nothing to check. */
    public void setCheckNetworkIntervalTime(int seconds) {
        this.checkNetworkIntervalTime = seconds;
    }

    public void init(Context context, TtsMode mode, TtsResultListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * Queues text for synthesis with the speed, volume and voice set now; null when queued, else why
     * not. The audio (or the error) reaches the listener on the worker thread.
     */
    public TtsError synthesize(String text, String utteranceId) {
        TtsResultListener l = listener;
        if (l == null || context == null) return new TtsError("InvalidParameter.NotInitialized", "init has not been called");
        if (mode != TtsMode.ONLINE) return new TtsError("UnsupportedOperation", "only the online mode is available");
        if (text == null || text.trim().isEmpty()) return new TtsError("InvalidParameter.EmptyText", "the text is empty");
        int gen = generation.get();
        String voice = espeakVoice(text, voiceType, voiceLanguage);
        int wordsPerMinute = Math.round(BASE_WORDS_PER_MINUTE * speedRate(voiceSpeed));
        int amplitude = Math.max(0, Math.min(200, Math.round(100 + 10 * voiceVolume)));
        String id = secretId;
        String key = secretKey;
        long timeout = (long) connectTimeout + readTimeout;
        File cacheDir = context.getCacheDir();
        synchronized (this) {
            worker.execute(() -> {
                if (generation.get() != gen) return;
                if (id == null || id.isEmpty() || key == null || key.isEmpty()) {
                    l.onError(new TtsError("AuthFailure.SecretIdNotFound", "secretId or secretKey is empty"), utteranceId, text);
                    return;
                }
                byte[] mp3;
                try {
                    mp3 = synthesizeMp3(cacheDir, text, voice, wordsPerMinute, amplitude, timeout);
                } catch (IOException e) {
                    if (generation.get() == gen) l.onError(new TtsError(e), utteranceId, text);
                    return;
                }
                if (generation.get() == gen) l.onSynthesizeData(mp3, utteranceId, text, ENGINE_TYPE_ONLINE);
            });
        }
        return null;
    }

    /** Drops every queued synthesis and stops the running one; nothing of them reaches the listener. */
    public void cancel() {
        generation.incrementAndGet();
        synchronized (this) {
            worker.shutdownNow();
            worker = newWorker();
        }
    }

    /** Chinese (Han) text is read by espeak-ng's Mandarin voice, other text by US English. */
    static String espeakVoice(String text, int voiceType, int voiceLanguage) {
        boolean han = text.codePoints().anyMatch(cp -> Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN);
        String language = han ? "cmn" : "en-us";
        return language + "+" + VARIANTS[Math.floorMod(voiceType, VARIANTS.length)];
    }

    /** The rate a service speed means, straight between the service's steps, held at the ends. */
    static float speedRate(float speed) {
        if (speed <= SPEED_STEPS[0]) return SPEED_RATES[0];
        for (int i = 1; i < SPEED_STEPS.length; i++) {
            if (speed <= SPEED_STEPS[i]) {
                float f = (speed - SPEED_STEPS[i - 1]) / (SPEED_STEPS[i] - SPEED_STEPS[i - 1]);
                return SPEED_RATES[i - 1] + f * (SPEED_RATES[i] - SPEED_RATES[i - 1]);
            }
        }
        return SPEED_RATES[SPEED_RATES.length - 1];
    }

    /** espeak-ng to WAV, then ffmpeg to 16 kHz mono 64 kb/s MP3 frames (no tags, so chunks can be appended). */
    private static byte[] synthesizeMp3(File dir, String text, String voice, int wordsPerMinute, int amplitude,
                                        long timeoutMs) throws IOException {
        File txt = File.createTempFile("tts", ".txt", dir);
        File wav = File.createTempFile("tts", ".wav", dir);
        File mp3 = File.createTempFile("tts", ".mp3", dir);
        try {
            Files.write(txt.toPath(), text.getBytes(StandardCharsets.UTF_8));
            Exec.Result spoken = Exec.run(Arrays.asList("espeak-ng", "-v", voice, "-s", String.valueOf(wordsPerMinute),
                    "-a", String.valueOf(amplitude), "-b", "1", "-f", txt.getAbsolutePath(),
                    "-w", wav.getAbsolutePath()), timeoutMs);
            if (spoken.exitCode != 0) throw new IOException("espeak-ng failed: " + spoken.lastErrorLine());
            if (wav.length() <= 44) throw new IOException("espeak-ng made no audio of the text");
            Exec.Result encoded = Exec.run(Arrays.asList("ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                    "-i", wav.getAbsolutePath(), "-ar", "16000", "-ac", "1", "-c:a", "libmp3lame", "-b:a", "64k",
                    "-id3v2_version", "0", "-write_xing", "0", "-f", "mp3", mp3.getAbsolutePath()), timeoutMs);
            if (encoded.exitCode != 0 || mp3.length() == 0) {
                throw new IOException("ffmpeg failed: " + encoded.lastErrorLine());
            }
            return Files.readAllBytes(mp3.toPath());
        } finally {
            txt.delete();
            wav.delete();
            mp3.delete();
        }
    }

    @Override
    public String toString() {
        return "TtsController{projectId=" + projectId + ", speed=" + voiceSpeed + ", volume=" + voiceVolume
                + ", voiceType=" + voiceType + ", language=" + voiceLanguage + ", checkNetworkIntervalTime="
                + checkNetworkIntervalTime + "}";
    }
}
