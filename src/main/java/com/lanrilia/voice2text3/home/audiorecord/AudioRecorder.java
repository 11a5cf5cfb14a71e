package com.lanrilia.voice2text3.home.audiorecord;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import recording.RecordSaveCallback;

/**
 * Records the microphone through android.media.AudioRecord as PCM (16 kHz, mono, 16-bit
 * little-endian) into a record file on a worker thread, and turns that file into a WAV.
 * A recorder started again by the screen that made the file adds to it (pause and resume) until
 * saveAs has written it; a recorder of another screen, or one started after a save, starts the
 * file anew.
 */
public class AudioRecorder {

    public static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    /** 40 ms of audio a read. */
    private static final int READ_BYTES = BYTES_PER_SECOND / 25;

    /** The screen whose recording the record file holds. */
    private static WeakReference<Activity> fileOwner = new WeakReference<>(null);

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File recordFile;
    private AudioRecorderListener listener;
    private AudioRecord audioRecord;
    private Thread recordThread;
    private volatile boolean recording;
    private boolean released;

    public interface AudioRecorderListener {
        /** Recording has begun (main thread). */
        void onStart();

        /** Recording has ended and the record file is complete (main thread). */
        void onStop();

        /** Each chunk of PCM as read (recorder thread). */
        void onData(byte[] pcm, int readSize);

        void onError(String errMsg);
    }

    public AudioRecorder(Activity activity) {
        this.activity = activity;
    }

    public void setRecordFile(File recordFile) {
        this.recordFile = recordFile;
    }

    public void setListener(AudioRecorderListener listener) {
        this.listener = listener;
    }

    /** Opens the microphone and starts writing to the record file. */
    public synchronized void start() {
        if (released) {
            throw new IllegalStateException("recorder released");
        }
        if (recording) {
            throw new IllegalStateException("already recording");
        }
        if (recordFile == null) {
            postError("no record file");
            return;
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        int bufferSize = Math.max(minBuffer, READ_BYTES * 4);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
        } catch (IllegalArgumentException | SecurityException e) {
            audioRecord = null;
            postError("无法打开麦克风：" + e.getMessage());
            return;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            releaseAudioRecord();
            postError("无法打开麦克风");
            return;
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException | SecurityException e) {
            releaseAudioRecord();
            postError("无法开始录音：" + e.getMessage());
            return;
        }
        boolean append = fileOwner.get() == activity;
        fileOwner = new WeakReference<>(activity);
        recording = true;
        final AudioRecord record = audioRecord;
        recordThread = new Thread(() -> recordLoop(record, append), "AudioRecorder");
        recordThread.start();
        mainHandler.post(() -> {
            if (listener != null) listener.onStart();
        });
    }

    private void recordLoop(AudioRecord record, boolean append) {
        File parent = recordFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        byte[] buffer = new byte[READ_BYTES];
        long startedAt = System.nanoTime();
        long bytesRead = 0;
        // unbuffered: the file holds everything read so far, whenever it is looked at
        try (OutputStream out = new FileOutputStream(recordFile, append)) {
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read < 0) {
                    recording = false;
                    postError("录音出错：" + read);
                    break;
                }
                if (read == 0) {
                    pause(10);
                    continue;
                }
                out.write(buffer, 0, read);
                if (listener != null) listener.onData(buffer, read);
                bytesRead += read;
                // A microphone hands out audio in real time; a source that answers at once is held
                // to that pace, so the file keeps the length of the time recorded.
                long ahead = bytesRead * 1000 / BYTES_PER_SECOND - (System.nanoTime() - startedAt) / 1_000_000;
                if (ahead > 0) pause(ahead);
            }
        } catch (IOException e) {
            recording = false;
            postError("写入录音失败：" + e.getMessage());
        }
    }

    /** A wall-clock wait (the recorder thread's own pace, whatever clock the host fakes). */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Stops the microphone and waits until the record file is complete; onStop follows on the main
     * thread. Throws IllegalStateException when not recording.
     */
    public synchronized void stop() {
        if (!recording && recordThread == null) {
            throw new IllegalStateException("not recording");
        }
        recording = false;
        try {
            if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
        } catch (IllegalStateException ignored) {
            // already stopped
        }
        joinRecordThread();
        mainHandler.post(() -> {
            if (listener != null) listener.onStop();
        });
    }

    /** Frees the microphone; the record file stays and saveAs still works. */
    public synchronized void release() {
        recording = false;
        joinRecordThread();
        releaseAudioRecord();
        released = true;
    }

    private void joinRecordThread() {
        Thread thread = recordThread;
        recordThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void releaseAudioRecord() {
        if (audioRecord != null) {
            try {
                audioRecord.release();
            } catch (RuntimeException ignored) {
                // nothing left to free
            }
            audioRecord = null;
        }
    }

    /**
     * Writes the record file as a WAV (44-byte RIFF header, then the samples) at wavPath on a worker
     * thread; the callback runs on the main thread. Fails when nothing has been recorded.
     */
    public void saveAs(String wavPath, RecordSaveCallback callback) {
        final File pcm = recordFile;
        new Thread(() -> {
            boolean ok = pcm != null && pcm.length() > 0 && writeWav(pcm, new File(wavPath));
            mainHandler.post(() -> {
                if (ok) fileOwner = new WeakReference<>(null);
                if (callback == null) return;
                if (ok) callback.onSuccess();
                else callback.onFailure();
            });
        }, "AudioRecorder-save").start();
    }

    private static boolean writeWav(File pcm, File wav) {
        File parent = wav.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long dataLength = pcm.length() & ~1L;
        try (InputStream in = new BufferedInputStream(new FileInputStream(pcm));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(wav))) {
            out.write(wavHeader(dataLength));
            byte[] buffer = new byte[8192];
            long left = dataLength;
            int n;
            while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                out.write(buffer, 0, n);
                left -= n;
            }
            return true;
        } catch (IOException e) {
            wav.delete();
            return false;
        }
    }

    /** The canonical 44-byte header of a PCM WAV: 16 kHz, mono, 16-bit. */
    static byte[] wavHeader(long dataLength) {
        int channels = 1;
        int bitsPerSample = 16;
        long byteRate = (long) SAMPLE_RATE * channels * bitsPerSample / 8;
        byte[] header = new byte[44];
        putAscii(header, 0, "RIFF");
        putLittleEndian(header, 4, 36 + dataLength, 4);
        putAscii(header, 8, "WAVE");
        putAscii(header, 12, "fmt ");
        putLittleEndian(header, 16, 16, 4);                       // fmt chunk size
        putLittleEndian(header, 20, 1, 2);                        // PCM
        putLittleEndian(header, 22, channels, 2);
        putLittleEndian(header, 24, SAMPLE_RATE, 4);
        putLittleEndian(header, 28, byteRate, 4);
        putLittleEndian(header, 32, channels * bitsPerSample / 8, 2); // block align
        putLittleEndian(header, 34, bitsPerSample, 2);
        putAscii(header, 36, "data");
        putLittleEndian(header, 40, dataLength, 4);
        return header;
    }

    private static void putAscii(byte[] bytes, int at, String text) {
        for (int i = 0; i < text.length(); i++) bytes[at + i] = (byte) text.charAt(i);
    }

    private static void putLittleEndian(byte[] bytes, int at, long value, int size) {
        for (int i = 0; i < size; i++) bytes[at + i] = (byte) (value >> (8 * i));
    }

    private void postError(String message) {
        mainHandler.post(() -> {
            if (listener != null) listener.onError(message);
        });
    }
}
