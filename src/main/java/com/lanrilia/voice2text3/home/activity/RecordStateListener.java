/*
 * Reacts to the speech SDK's recording lifecycle for VoiceToTextActivity by switching the
 * transform button between start and stop on the main thread. When the activity's saveAudioFile
 * flag is set, it also queues each audio buffer for saving to a per-recording PCM file. All file
 * work goes through one single-thread executor, so the writes, the close and the WAV conversion
 * run in the order they were queued. onStartRecord has to run before onNextAudioData, because it
 * creates the executor and opens the stream that the save tasks use.
 */
package com.lanrilia.voice2text3.home.activity;

import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanrilia.voice2text3.R;
import com.tencent.aai.audio.utils.WavCache;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.log.AAILogger;
import com.tencent.aai.model.AudioRecognizeRequest;

import app.session.DataStore;
import app.session.SessionStore;

import java.io.DataOutputStream;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class RecordStateListener implements AudioRecognizeStateListener {

    final VoiceToTextActivity activity;
    /**
     * This executor is created on the first start that saves audio and is reused for every later
     * recording. Having a single thread is what keeps each recording's close and conversion behind
     * its queued writes.
     */
    ExecutorService executor;
    String cacheDirPath = null;
    String fileName = null;
    /**
     * The stream is replaced at every start that saves audio. PcmSaveTask takes its own reference
     * when it is built, so replacing this field does not redirect writes that are already queued.
     */
    DataOutputStream outputStream;

    RecordStateListener(VoiceToTextActivity activity) {
        this.activity = activity;
    }

    private void onStartRecordUi() {
        activity.mIvTransform.setEnabled(true);
        activity.mIvTransform.setImageResource(R.mipmap.ic_transform_stop_button_image);
    }

    @Override
    public void onNextAudioData(short[] data, int len) {
        if (activity.saveAudioFile) {
            // When saveAudioFile is true, this assumes onStartRecord has already created the
            // executor; otherwise the executor is still null here.
            executor.execute(new PcmSaveTask(this, data, len));
        }
    }

    @Override
    public void onStartRecord(AudioRecognizeRequest request) {
        activity.recording = true;
        AAILogger.info(activity.TAG, "onStartRecord..");
        activity.mainHandler.post(this::onStartRecordUi);
        if (activity.saveAudioFile) {
            if (executor == null)
                executor = Executors.newSingleThreadExecutor();
            cacheDirPath = Environment.getExternalStorageDirectory().toString() + File.separator + AppUtils.getAppPackageName() + File.separator + "voice2text_cache";
            // Naming the file by the current millisecond time gives each recording its own file,
            // so the next recording does not overwrite one that is still being converted.
            fileName = System.currentTimeMillis() + ".pcm";
            outputStream = WavCache.creatPmcFileByPath(cacheDirPath, fileName);
        }
    }

    private void onStopRecordUi() {
        activity.mIvTransform.setEnabled(true);
        activity.mIvTransform.setImageResource(R.mipmap.ic_transform_start_button_image);
        activity.mTvTime.stop();
        // Usage is uploaded only when the member limit is on, a presenter exists and the user is a
        // member. Non-members are limited through the activity's free-second counter instead.
        if (!DataStore.isMemberLimitEnabled() || activity.mPresenter == null || !SessionStore.instance.isMember())
            return;
        LogUtils.i("onStopRecord " + activity.recordedSeconds);
        activity.mPresenter.uploadUsageTime(activity.recordedSeconds);
    }

    @Override
    public void onStopRecord(AudioRecognizeRequest request) {
        AAILogger.info(activity.TAG, "onStopRecord..");
        activity.recording = false;
        activity.mainHandler.post(this::onStopRecordUi);
        if (activity.saveAudioFile) {
            // Running on the same executor, close and conversion happen after all queued writes,
            // on this recording's stream and file even when the next one has started by then.
            DataOutputStream stream = outputStream;
            String dirPath = cacheDirPath, name = fileName;
            executor.execute(() -> finishRecording(stream, dirPath, name));
        }
    }

    private void finishRecording(DataOutputStream outputStream, String cacheDirPath, String fileName) {
        WavCache.closeDataOutputStream(outputStream);
        WavCache.makePCMFileToWAVFile(cacheDirPath, fileName);
    }

    @Override
    public void onVoiceVolume(AudioRecognizeRequest request, int volume) {
        AAILogger.info(activity.TAG, "onVoiceVolume..");
        // The volume value is not used; the only effects are a log line and an empty task posted
        // to the main thread.
        activity.mainHandler.post(RecordStateListener::doNothing);
    }

    private static void doNothing() {
    }


    @Override
    public void onSilentDetectTimeOut() {
        Log.d(activity.TAG, "onSilentDetectTimeOut: ");
    }
}
