package com.lanrilia.voice2text3.home.activity;

import com.tencent.aai.audio.utils.WavCache;

/**
 * Reads the listener's output stream when it runs, not when it is created.
 */
class PcmSaveTask implements Runnable {

    final RecordStateListener listener;
    final short[] samples;
    final int length;

    PcmSaveTask(RecordStateListener listener, short[] samples, int length) {
        this.listener = listener;
        this.samples = samples;
        this.length = length;
    }

    @Override
    public void run() {
        WavCache.savePcmData(listener.outputStream, samples, length);
    }
}
