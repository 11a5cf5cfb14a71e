package com.lanrilia.voice2text3.home.activity;

import com.tencent.aai.audio.utils.WavCache;

import java.io.DataOutputStream;

/**
 * Writes to the listener's output stream as it was when the task was created, so samples queued
 * before a stop stay in that recording.
 */
class PcmSaveTask implements Runnable {

    final RecordStateListener listener;
    final short[] samples;
    final int length;
    final DataOutputStream outputStream;

    PcmSaveTask(RecordStateListener listener, short[] samples, int length) {
        this.listener = listener;
        this.outputStream = listener.outputStream;
        this.samples = samples;
        this.length = length;
    }

    @Override
    public void run() {
        WavCache.savePcmData(outputStream, samples, length);
    }
}
