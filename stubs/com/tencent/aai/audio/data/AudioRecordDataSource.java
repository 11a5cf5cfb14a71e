/*
 * Stand-in for com.tencent.aai.audio.data.AudioRecordDataSource of Tencent Cloud's real-time speech
 * recognition SDK: reads 16 kHz mono 16-bit PCM from the microphone through android.media.AudioRecord.
 */
package com.tencent.aai.audio.data;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tencent.aai.exception.ClientException;

public class AudioRecordDataSource {
    public static final int SAMPLE_RATE = 16000;
    /** 40 ms of audio a read. */
    private static final int SAMPLES_PER_READ = SAMPLE_RATE / 25;

    /**
     * The SDK's option to keep the recording in its own files. The app writes its own copy from
     * onNextAudioData through WavCache, so the flag is kept and no second copy is made.
     */
    private final boolean saveAudioRecordFiles;
    private AudioRecord audioRecord;

    public AudioRecordDataSource(boolean isSaveAudioRecordFiles) {
        this.saveAudioRecordFiles = isSaveAudioRecordFiles;
    }

    /** Opens the microphone and starts recording. */
    public void start() throws ClientException {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        int bufferBytes = Math.max(minBuffer, SAMPLES_PER_READ * 2 * 4);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferBytes);
        } catch (IllegalArgumentException | SecurityException e) {
            throw new ClientException(-101, "cannot open the microphone: " + e.getMessage());
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            release();
            throw new ClientException(-101, "cannot open the microphone (AudioRecord not initialized)");
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException | SecurityException e) {
            release();
            throw new ClientException(-102, "cannot start recording: " + e.getMessage());
        }
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            release();
            throw new ClientException(-102, "cannot start recording (microphone busy)");
        }
    }

    /** Reads up to length samples; returns how many, 0 when none are ready, or a negative AudioRecord error. */
    public int read(short[] buffer, int length) {
        AudioRecord record = audioRecord;
        if (record == null) return AudioRecord.ERROR_INVALID_OPERATION;
        return record.read(buffer, 0, length);
    }

    public int maxLengthOnceRead() {
        return SAMPLES_PER_READ;
    }

    /** Stops recording and frees the microphone. */
    public void stop() {
        AudioRecord record = audioRecord;
        if (record == null) return;
        try {
            if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) record.stop();
        } catch (IllegalStateException ignored) {
            // already stopped
        }
        release();
    }

    private void release() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    @Override
    public String toString() {
        return "AudioRecordDataSource{saveAudioRecordFiles=" + saveAudioRecordFiles + "}";
    }
}
