/*
 * Stand-in for com.tencent.cloud.qcloudasrsdk.filerecognize.QCloudFlashRecognizer of Tencent Cloud's
 * flash (audio file) recognition SDK (a cloud service that cannot be had here). recognize converts the
 * file with Debian's ffmpeg to 16 kHz mono WAV, transcribes it with Debian's pocketsphinx (US English
 * model) on a worker thread, and answers on the main thread in the service's JSON: code, message,
 * request_id, audio_duration (ms), flash_result [{channel_id, text, sentence_list [{text, start_time,
 * end_time, speaker_id, word_list?}]}]. A file ffmpeg cannot decode answers code 4007 with its message.
 */
package com.tencent.cloud.qcloudasrsdk.filerecognize;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudFlashRecognitionParams;
import com.tencent.cloud.standin.Exec;
import com.tencent.cloud.standin.Pocketsphinx;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class QCloudFlashRecognizer {
    private static final long FFMPEG_TIMEOUT_MS = 10 * 60 * 1000;
    private static final AtomicLong nextTaskId = new AtomicLong(1);

    private final String appId;
    private final String secretId;
    private final String secretKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "flash-recognize");
        t.setDaemon(true);
        return t;
    });
    private volatile QCloudFlashRecognizerListener callback;

    public QCloudFlashRecognizer(String appId, String secretId, String secretKey) {
        this.appId = appId;
        this.secretId = secretId;
        this.secretKey = secretKey;
    }

    public void setCallback(QCloudFlashRecognizerListener callback) {
        this.callback = callback;
    }

    /**
     * Starts recognising params' file and returns its task id; -1 (not started) without a path.
     * A file that does not exist or cannot be read throws FileNotFoundException at once.
     */
    public long recognize(QCloudFlashRecognitionParams params) throws Exception {
        if (params == null || params.getPath() == null || params.getPath().isEmpty()) return -1;
        File file = new File(params.getPath());
        if (!file.isFile() || !file.canRead()) {
            throw new FileNotFoundException("audio file not found or unreadable: " + params.getPath());
        }
        long taskId = nextTaskId.getAndIncrement();
        worker.execute(() -> {
            String json = null;
            Exception error = null;
            try {
                json = recognizeFile(params, file);
            } catch (IOException | RuntimeException e) {
                error = e;
            }
            String result = json;
            Exception exception = error;
            mainHandler.post(() -> {
                QCloudFlashRecognizerListener listener = callback;
                if (listener != null) listener.recognizeResult(this, result, exception);
            });
        });
        return taskId;
    }

    private String recognizeFile(QCloudFlashRecognitionParams params, File file) throws IOException {
        String requestId = UUID.randomUUID().toString();
        // Only whether the keys are empty is checked here, so any non-empty pair passes and
        // recognition goes on; the cloud service, by contrast, rejects keys it does not know.
        if (secretId == null || secretId.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            return error(4002, "AuthFailure: secretId or secretKey is empty (appId " + appId + ")", requestId);
        }
        File wav = File.createTempFile("flash", ".wav");
        try {
            List<String> cmd = new ArrayList<>();
            cmd.add("ffmpeg");
            cmd.add("-nostdin");
            cmd.add("-y");
            cmd.add("-loglevel");
            cmd.add("error");
            cmd.add("-i");
            cmd.add(file.getAbsolutePath());
            cmd.add("-vn");
            if (params.getFirstChannelOnly() == 1) {
                cmd.add("-af");
                cmd.add("pan=mono|c0=c0");
            }
            for (String arg : new String[]{"-ac", "1", "-ar", String.valueOf(Pocketsphinx.SAMPLE_RATE),
                    "-c:a", "pcm_s16le", "-bitexact", "-map_metadata", "-1", "-f", "wav", wav.getAbsolutePath()}) {
                cmd.add(arg);
            }
            Exec.Result converted = Exec.run(cmd, FFMPEG_TIMEOUT_MS);
            if (converted.exitCode != 0) {
                return error(4007, "audio decode failed (" + params.getVoiceFormat() + "): "
                        + converted.lastErrorLine(), requestId);
            }
            long durationMs = Math.max(0, wav.length() - 44) / 2 * 1000 / Pocketsphinx.SAMPLE_RATE;
            if (durationMs == 0) {
                return error(4007, "audio decode failed: the file holds no audio", requestId);
            }
            List<Pocketsphinx.Utterance> utterances;
            try {
                utterances = Pocketsphinx.transcribe(wav, 60_000 + 2 * durationMs);
            } catch (IOException e) {
                return error(5000, "recognition failed: " + e.getMessage(), requestId);
            }
            return success(params, requestId, durationMs, utterances);
        } finally {
            wav.delete();
        }
    }

    private static String success(QCloudFlashRecognitionParams params, String requestId, long durationMs,
                                  List<Pocketsphinx.Utterance> utterances) {
        JsonArray sentences = new JsonArray();
        StringBuilder whole = new StringBuilder();
        for (Pocketsphinx.Utterance u : utterances) {
            String text = u.text() + (params.getFilterPunc() == 0 ? "." : "");
            if (whole.length() > 0) whole.append(' ');
            whole.append(text);
            JsonObject sentence = new JsonObject();
            sentence.addProperty("text", text);
            sentence.addProperty("start_time", u.startMs());
            sentence.addProperty("end_time", u.endMs());
            sentence.addProperty("speaker_id", 0);
            if (params.getWordInfo() != 0) {
                JsonArray words = new JsonArray();
                for (Pocketsphinx.Word w : u.words) {
                    JsonObject word = new JsonObject();
                    word.addProperty("word", w.text);
                    word.addProperty("start_time", w.startMs);
                    word.addProperty("end_time", w.endMs);
                    word.addProperty("stable_flag", 0);
                    words.add(word);
                }
                sentence.add("word_list", words);
            }
            sentences.add(sentence);
        }
        JsonObject channel = new JsonObject();
        channel.addProperty("channel_id", 0);
        channel.addProperty("text", whole.toString());
        channel.add("sentence_list", sentences);
        JsonArray flash = new JsonArray();
        flash.add(channel);
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.addProperty("message", "success");
        json.addProperty("request_id", requestId);
        json.addProperty("audio_duration", durationMs);
        json.add("flash_result", flash);
        return json.toString();
    }

    private static String error(int code, String message, String requestId) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.addProperty("request_id", requestId);
        return json.toString();
    }
}
