/*
 * Stand-in for com.tencent.aai.AAIClient of Tencent Cloud's real-time speech recognition SDK (a cloud
 * service that cannot be had here). It records from the data source on a worker thread, drives the
 * state listener (start, each chunk of audio, the volume computed from the samples, silence timeout,
 * stop), cuts the audio into segments at pauses in the voice, and gets each segment's text from
 * Debian's pocketsphinx (US English model) on a second thread: interim slices while a segment is
 * spoken, the segment's final text when it ends, and the whole text after a stop.
 */
package com.tencent.aai;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.config.ClientConfiguration;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;
import com.tencent.cloud.standin.Pocketsphinx;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AAIClient {
    private static final String TAG = "AAIClient";
    private static final int SAMPLES_PER_MS = AudioRecordDataSource.SAMPLE_RATE / 1000;
    /** A chunk whose RMS level is above this (about -40 dBFS) counts as voice. */
    private static final double VOICE_RMS = 330;
    /** A pause in the voice this long ends a segment. */
    private static final int SEGMENT_PAUSE_MS = 600;
    /** Audio kept before the first voiced chunk of a segment. */
    private static final int PREROLL_MS = 300;
    /** While a segment is spoken, an interim slice after every this much more audio (when the recogniser is idle). */
    private static final int SLICE_MS = 2000;

    private final Context context;
    private final int appId;
    private final int projectId;
    private final String secretId;
    private final LocalCredentialProvider credentialProvider;
    private Session session;
    private boolean released;

    public AAIClient(Context context, int appId, int projectId, String secretId,
                     LocalCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.projectId = projectId;
        this.secretId = secretId;
        this.credentialProvider = credentialProvider;
    }

    /** Starts recording and recognition on worker threads and returns at once. */
    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener,
                                    AudioRecognizeConfiguration configuration) {
        ClientException refused = null;
        synchronized (this) {
            if (released) {
                refused = new ClientException(-100, "the client has been released");
            } else if (isEmpty(secretId) || credentialProvider == null || isEmpty(credentialProvider.getSecretKey())) {
                refused = new ClientException(-103, "secretId or secretKey is empty (appId " + appId + ")");
            } else if (request == null || request.getPcmAudioDataSource() == null) {
                refused = new ClientException(-105, "the request has no audio data source");
            } else if (session != null && session.isRecording()) {
                refused = new ClientException(-106, "a recognition is already recording");
            } else {
                session = new Session(request, resultListener, stateListener,
                        configuration != null ? configuration : new AudioRecognizeConfiguration.Builder().build());
                session.start();
            }
        }
        if (refused != null && resultListener != null) {
            resultListener.onFailure(request, refused, null, null);
        }
    }

    /** Stops recording; the last segment is recognised, then onSuccess gives the whole text. */
    public synchronized void stopAudioRecognize() {
        if (session != null) session.stop(false);
    }

    /** Stops recording and drops every result not yet delivered. */
    public synchronized void cancelAudioRecognize() {
        if (session != null) session.stop(true);
    }

    public synchronized void release() {
        released = true;
        if (session != null) session.stop(true);
        session = null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** 0..100 from the RMS level: -60 dBFS or less is 0, full scale is 100. */
    static int volumeOf(double rms) {
        if (rms < 1) return 0;
        double db = 20 * Math.log10(rms / 32768.0);
        return (int) Math.max(0, Math.min(100, Math.round((db + 60) / 60 * 100)));
    }

    static double rms(short[] samples, int n) {
        double sum = 0;
        for (int i = 0; i < n; i++) sum += (double) samples[i] * samples[i];
        return n == 0 ? 0 : Math.sqrt(sum / n);
    }

    /** A growing buffer of samples. */
    private static final class Pcm {
        short[] data = new short[AudioRecordDataSource.SAMPLE_RATE];
        int length;

        void append(short[] chunk, int n) {
            if (length + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, length + n));
            System.arraycopy(chunk, 0, data, length, n);
            length += n;
        }

        void dropFront(int n) {
            System.arraycopy(data, n, data, 0, length - n);
            length -= n;
        }

        short[] copy() {
            return Arrays.copyOf(data, length);
        }
    }

    /** One recognition, from start to the last result. */
    private final class Session implements Runnable {
        final AudioRecognizeRequest request;
        final AudioRecognizeResultListener results;
        final AudioRecognizeStateListener states;
        final AudioRecognizeConfiguration config;
        final String voiceId = UUID.randomUUID().toString().replace("-", "");
        final Thread thread = new Thread(this, "aai-record");
        final ExecutorService recognizer = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "aai-recognize");
            t.setDaemon(true);
            return t;
        });
        final AtomicInteger pending = new AtomicInteger();
        /** Final texts by segment number, for onSuccess. */
        final Map<Integer, String> finals = new TreeMap<>();
        /** Segments that have had an interim slice, so their final text is sent even when empty. */
        final Set<Integer> sliced = new HashSet<>();
        volatile boolean stopRequested;
        volatile boolean cancelled;
        volatile boolean failed;

        Session(AudioRecognizeRequest request, AudioRecognizeResultListener results,
                AudioRecognizeStateListener states, AudioRecognizeConfiguration config) {
            this.request = request;
            this.results = results;
            this.states = states;
            this.config = config;
            thread.setDaemon(true);
        }

        void start() {
            thread.start();
        }

        boolean isRecording() {
            return thread.isAlive() && !stopRequested;
        }

        void stop(boolean cancel) {
            if (cancel) {
                cancelled = true;
                recognizer.shutdownNow();
            }
            stopRequested = true;
        }

        @Override
        public void run() {
            AudioRecordDataSource source = request.getPcmAudioDataSource();
            try {
                source.start();
            } catch (ClientException e) {
                recognizer.shutdown();
                if (results != null) results.onFailure(request, e, null, null);
                return;
            }
            if (states != null) states.onStartRecord(request);
            boolean vad = request.getNeedvad() != 0;
            short[] buffer = new short[source.maxLengthOnceRead()];
            Pcm segment = new Pcm();
            long total = 0;            // samples read so far
            long segmentStart = 0;     // sample index of segment.data[0]
            boolean voiceInSegment = false;
            long lastVoiceAt = 0;      // sample index where the last voiced chunk ended
            long lastVolumeAt = -1;
            int lastSliceLength = 0;
            boolean silenceReported = false;
            int seq = 0;
            ClientException readError = null;
            while (!stopRequested) {
                int n = source.read(buffer, buffer.length);
                if (n < 0) {
                    readError = new ClientException(-104, "microphone read error " + n);
                    break;
                }
                if (n == 0) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        break;
                    }
                    continue;
                }
                short[] chunk = Arrays.copyOf(buffer, n);
                long end = total + n;
                if (states != null) states.onNextAudioData(chunk, n);
                double level = rms(chunk, n);
                if (lastVolumeAt < 0 || end - lastVolumeAt >= (long) config.getMinVolumeCallbackTime() * SAMPLES_PER_MS) {
                    lastVolumeAt = end;
                    if (states != null) states.onVoiceVolume(request, volumeOf(level));
                }
                boolean voiced = level >= VOICE_RMS;
                segment.append(chunk, n);
                if (voiced) {
                    voiceInSegment = true;
                    lastVoiceAt = end;
                    silenceReported = false;
                }
                if (!voiceInSegment) {
                    int keep = PREROLL_MS * SAMPLES_PER_MS;
                    if (vad && segment.length > keep) {
                        int drop = segment.length - keep;
                        segment.dropFront(drop);
                        segmentStart += drop;
                    }
                } else if (vad && end - lastVoiceAt >= (long) SEGMENT_PAUSE_MS * SAMPLES_PER_MS) {
                    submit(seq++, segment.copy(), segmentStart, true);
                    segment = new Pcm();
                    segmentStart = end;
                    voiceInSegment = false;
                    lastSliceLength = 0;
                } else if (voiced && segment.length - lastSliceLength >= SLICE_MS * SAMPLES_PER_MS
                        && pending.get() == 0) {
                    lastSliceLength = segment.length;
                    submit(seq, segment.copy(), segmentStart, false);
                }
                if (config.isSilentDetectTimeOut() && !silenceReported
                        && end - lastVoiceAt >= (long) config.getAudioFlowSilenceTimeOut() * SAMPLES_PER_MS) {
                    silenceReported = true;
                    if (states != null) states.onSilentDetectTimeOut();
                    if (config.isSilentDetectTimeOutAutoStop()) stopRequested = true;
                }
                total = end;
            }
            source.stop();
            if (states != null) states.onStopRecord(request);
            if (readError != null) {
                cancelled = true;
                recognizer.shutdownNow();
                if (results != null) results.onFailure(request, readError, null, null);
                return;
            }
            if (cancelled) return;
            if (voiceInSegment) submit(seq, segment.copy(), segmentStart, true);
            recognizer.shutdown();
            try {
                recognizer.awaitTermination(30, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                return;
            }
            if (cancelled || failed || results == null) return;
            StringBuilder whole = new StringBuilder();
            for (String text : finals.values()) {
                if (text.isEmpty()) continue;
                if (whole.length() > 0) whole.append(' ');
                whole.append(text);
            }
            results.onSuccess(request, whole.toString());
        }

        private void submit(int seq, short[] samples, long startSample, boolean isFinal) {
            pending.incrementAndGet();
            try {
                recognizer.execute(() -> {
                    try {
                        recognize(seq, samples, startSample, isFinal);
                    } finally {
                        pending.decrementAndGet();
                    }
                });
            } catch (RejectedExecutionException e) {
                pending.decrementAndGet();
            }
        }

        private void recognize(int seq, short[] samples, long startSample, boolean isFinal) {
            if (cancelled || failed) return;
            long durationMs = samples.length / SAMPLES_PER_MS;
            long timeout = ClientConfiguration.getAudioRecognizeConnectTimeout()
                    + ClientConfiguration.getAudioRecognizeWriteTimeout() + 2 * durationMs;
            List<Pocketsphinx.Utterance> utterances;
            try {
                // Transcription runs locally with no network connection. The IOException handled
                // below is therefore a failure of the local run, and it is reported as a
                // ServerException with code 5000 and a JSON body built here rather than one
                // returned by the service.
                utterances = Pocketsphinx.transcribe(context.getCacheDir(), samples, samples.length, timeout);
            } catch (InterruptedIOException e) {
                return;
            } catch (IOException e) {
                if (cancelled) return;
                failed = true;
                stopRequested = true;
                Log.e(TAG, "recognition failed", e);
                JsonObject error = new JsonObject();
                error.addProperty("code", 5000);
                error.addProperty("message", e.getMessage());
                error.addProperty("voice_id", voiceId);
                if (results != null) {
                    results.onFailure(request, null, new ServerException(5000, e.getMessage()), error.toString());
                }
                return;
            }
            if (cancelled) return;
            String text = Pocketsphinx.text(utterances);
            // The only punctuation this stub adds is one period at the end of a non-empty text.
            // The real service returns its own punctuation inside the recognised text.
            if (!text.isEmpty() && request.getFilterPunc() == 0) text += ".";
            long offsetMs = startSample / SAMPLES_PER_MS;
            long startMs = utterances.isEmpty() ? offsetMs : offsetMs + utterances.get(0).startMs();
            long endMs = utterances.isEmpty() ? offsetMs + durationMs
                    : offsetMs + utterances.get(utterances.size() - 1).endMs();
            if (isFinal) {
                if (text.isEmpty() && !sliced.contains(seq)) return;
                finals.put(seq, text);
            } else {
                if (text.isEmpty()) return;
                sliced.add(seq);
            }
            String json = resultJson(seq, isFinal, text, startMs, endMs, offsetMs, utterances);
            AudioRecognizeResult result = new AudioRecognizeResult(voiceId, text, startMs, endMs, json);
            if (results == null) return;
            if (isFinal) results.onSegmentSuccess(request, result, seq);
            else results.onSliceSuccess(request, result, seq);
        }

        /** The service's answer for one slice (slice_type 1) or segment end (slice_type 2). */
        private String resultJson(int seq, boolean isFinal, String text, long startMs, long endMs, long offsetMs,
                                  List<Pocketsphinx.Utterance> utterances) {
            JsonObject result = new JsonObject();
            result.addProperty("slice_type", isFinal ? 2 : 1);
            result.addProperty("index", seq);
            result.addProperty("start_time", startMs);
            result.addProperty("end_time", endMs);
            result.addProperty("voice_text_str", text);
            JsonArray words = new JsonArray();
            if (request.getWordInfo() != 0) {
                for (Pocketsphinx.Utterance u : utterances) {
                    for (Pocketsphinx.Word w : u.words) {
                        JsonObject word = new JsonObject();
                        word.addProperty("word", w.text);
                        word.addProperty("start_time", offsetMs + w.startMs);
                        word.addProperty("end_time", offsetMs + w.endMs);
                        word.addProperty("stable_flag", isFinal ? 1 : 0);
                        words.add(word);
                    }
                }
            }
            result.addProperty("word_size", words.size());
            result.add("word_list", words);
            JsonObject json = new JsonObject();
            json.addProperty("code", 0);
            json.addProperty("message", "success");
            json.addProperty("voice_id", voiceId);
            json.addProperty("message_id", voiceId + "_" + seq + "_" + (isFinal ? 2 : 1));
            json.add("result", result);
            json.addProperty("final", 0);
            return json.toString();
        }
    }

    @Override
    public String toString() {
        return "AAIClient{appId=" + appId + ", projectId=" + projectId + "}";
    }
}
