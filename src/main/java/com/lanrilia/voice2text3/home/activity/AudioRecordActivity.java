/*
 * Runs the audio recording screen: tapping start asks for the RECORD_AUDIO permission and, once it
 * is granted, swaps the start panel for the control panel and creates an AudioRecorder that writes
 * to the file RecordFileManager supplies. The recorder's listener callbacks run the chronometer,
 * the play/pause icon, the recording flag and the waveform. The control button toggles between
 * stopping and starting, based on that flag. Renaming stops the recorder and saves a .wav copy
 * under audioDir, then records it as recent, has the media scanner index it and opens it.
 * Cancelling stops the recorder and clears the record file.
 */
package com.lanrilia.voice2text3.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.home.audiorecord.AudioRecorder;
import com.lanrilia.voice2text3.home.audiorecord.WaveView;

import app.util.PermissionDialogs;
import app.util.FileUtil;
import app.util.FileOpener;
import app.util.TimeFormat;

import mvp.BasePresenter;

import dialog.ConfirmDialog;
import dialog.ConfirmDialog2;

import java.io.File;
import java.util.Date;

import recording.RecordFileManager;
import recording.RecordSaveCallback;

import permissions.ActivityPresenter;

/**
 * 录音页面（顶部标题 + 录音波形 + 底部「取消 / 开始录音 / 重命名」）
 */
public class AudioRecordActivity extends BaseActivity {

    /**
     * Permission requests go through this helper, which is tied to this activity.
     */
    private final ActivityPresenter permissions = new ActivityPresenter(this);
    /**
     * A new instance is made on every start; it is null until the first start, so each use checks
     * for null.
     */
    private AudioRecorder recorder;
    /**
     * Decides whether the control button stops or starts; it turns false only in the recorder's
     * onStop callback.
     */
    private boolean recording = false;
    /**
     * 已录制秒数
     */
    private long seconds = 0;
    /**
     * Joined to FileUtil.downloadDir with no separator added, so the folder name is appended to
     * that path exactly as it stands.
     */
    private String audioDir = FileUtil.downloadDir + "audio_record";
    private ConfirmDialog confirmDialog;
    private ConfirmDialog2 renameDialog;

    @BindView(R.id.top_title)
    TextView mTopTitle;
    @BindView(R.id.back_icon)
    ImageView mBackIcon;
    @BindView(R.id.transform_start)
    View mTransformStart;
    @BindView(R.id.transform_control)
    View mTransformControl;
    @BindView(R.id.iv_transform)
    ImageView mIvTransform;
    @BindView(R.id.tv_voice_cancel)
    TextView mTvVoiceCancel;
    @BindView(R.id.tv_time)
    Chronometer mTvTime;
    @BindView(R.id.wave_view)
    WaveView mWaveView;

    /**
     * 打开录音页面
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AudioRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Releases the recorder if one was ever created, so the activity does not hold it after it
        // is destroyed.
        if (recorder != null) {
            recorder.release();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_record;
    }

    @Override
    public void initData() {
        setupChronometer();
    }

    @Override
    public void initView() {
        setupViews();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void setupViews() {
        mTopTitle.setText(getString(R.string.recorder));
        mTvVoiceCancel.setText(getString(R.string.cancel));
        mBackIcon.setOnClickListener(this::onBackClick);
    }

    private void setupChronometer() {
        // seconds counts whole seconds, while formatHms takes milliseconds, hence the
        // multiplication by 1000.
        mTvTime.setText(TimeFormat.formatHms(seconds * 1000));
        mTvTime.setOnChronometerTickListener(this::onChronometerTick);
    }

    @SuppressLint("CheckResult")
    private void requestRecordPermission() {
        // The subscription's return value is not kept, which is what the CheckResult suppression
        // covers.
        permissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(this::onRecordPermissionResult);
    }

    private void onRecordPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            mTransformStart.setVisibility(View.GONE);
            mTransformControl.setVisibility(View.VISIBLE);
            // Marked as recording before startRecording, so a quick tap on the control button
            // already takes the stop branch.
            recording = true;
            mIvTransform.setImageResource(R.mipmap.record_control_pause_icon_normal);
            startRecording();
        } else {
            PermissionDialogs.showSettingsDialog(this, "需要获取录音和存储权限！");
        }
    }

    private void onChronometerTick(Chronometer chronometer) {
        // The text is set before the increment, so the first tick shows zero; after three ticks
        // the display reads two seconds and seconds holds 3. This replaces the Chronometer's own
        // text on every tick.
        mTvTime.setText(TimeFormat.formatHms(seconds * 1000));
        seconds++;
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    // 取消确认 / 重命名对话框
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        // The confirm button is labelled with the do_save string and runs discardRecording.
        confirmDialog
                .setContentText(getString(R.string.record_cancel_tip))
                .setConfirmText(getString(R.string.do_save))
                .setOnConfirmListener(this::discardRecording)
                .show();
        // The cancel listener is attached after show, and dismissing the dialog drops it.
        confirmDialog.setOnCancelListener(this::onConfirmDialogCancel);
    }

    private void discardRecording() {
        // Dropping the dialog means the next showConfirmDialog builds a fresh one.
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
        // The recorder is stopped only while recording, but the display is reset to zero right
        // away instead of waiting for a callback.
        if (recording) {
            stopRecording();
            mTvTime.setText(TimeFormat.formatHms(0));
        }
        // The record file is cleared whether or not recording was running.
        RecordFileManager.clear(mContext);
    }

    private void onConfirmDialogCancel(DialogInterface dialog) {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
    }

    private void showRenameDialog() {
        if (renameDialog == null) {
            renameDialog = new ConfirmDialog2(this);
        }
        // The suggested name is the record_name string filled with the current date, formatted for
        // use in a file name.
        renameDialog
                .setTitleText(getString(R.string.record_rename))
                .setInputText(getString(R.string.record_name, TimeFormat.formatDateForFile(new Date())))
                .setOnCancelListener(this::onRenameDialogCancel);
        renameDialog
                .setOnConfirmListener(this::onRenameConfirmed)
                .show();
    }

    private void onRenameDialogCancel(DialogInterface dialog) {
        if (renameDialog != null) {
            renameDialog.cancel();
            renameDialog = null;
        }
    }

    /**
     * fileName is the text the user confirmed in the dialog, used without change as the base of
     * the saved file's name.
     */
    private void onRenameConfirmed(String fileName) {
        if (renameDialog != null) {
            renameDialog.cancel();
            renameDialog = null;
        }
        saveRecording(fileName);
    }

    private void saveRecording(String fileName) {
        // Recording is stopped before the file is copied.
        if (recording) {
            stopRecording();
        }
        // The parent directory is created before audioDir so the nested directory can be made.
        FileUtil.createDirectory(FileUtil.downloadDir);
        FileUtil.createDirectory(audioDir);
        // For example, the name "memo" gives audioDir, then the platform separator, then
        // "memo.wav".
        String filePath = audioDir + File.separator + fileName + ".wav";
        // Without a recorder there was never a recording, so the save fails at once.
        if (recorder == null) { showToast("保存失败！"); return; }
        recorder.saveAs(filePath, new RecordSaveCallback() {
            @Override
            public void onFailure() {
                showToast("保存失败！");
            }

            @Override
            public void onSuccess() {
                FileUtil.saveRecentlyData(mContext, "", new Date(), fileName, filePath, RecentlyData.RecentlyType.AUDIO_RECORD);
                MediaScannerConnection.scanFile(mContext, new String[]{filePath}, null, null);
                showToast("保存成功！");
                FileOpener.openFile(mContext, filePath, "audio/*");
            }
        });
    }

    private void startRecording() {
        // Each start builds a new recorder that writes to the same record file from
        // RecordFileManager.
        recorder = new AudioRecorder(this);
        recorder.setRecordFile(RecordFileManager.getRecordFile());
        recorder.setListener(new AudioRecorder.AudioRecorderListener() {
            @Override
            public void onStop() {
                // Stopping resets the second count, freezes the timer, shows the play icon and
                // releases the recorder; only the toast is posted with runOnUiThread.
                seconds = 0;
                mTvTime.stop();
                recording = false;
                mIvTransform.setImageResource(R.mipmap.record_control_play_icon_normal);
                recorder.release();
                runOnUiThread(this::showStoppedToast);
            }

            @Override
            public void onData(byte[] pcmBuffer, int readSize) {
                // Only every 60th byte feeds the waveform. A readSize of 200 adds indexes 0, 60,
                // 120 and 180, four points, each the 16-bit little-endian sample starting there.
                for (int index = 0; index + 1 < readSize; index += 60) {
                    // The low byte is masked with 0xff so sign extension cannot set the high bits.
                    // For example, bytes 0x34 then 0x12 give the short 0x1234.
                    mWaveView.addData((short) ((pcmBuffer[index] & 0xff) | (pcmBuffer[index + 1] << 8)));
                }
            }

            @Override
            public void onError(String errMsg) {
                // An error only shows a toast; recording, the icon and the timer are left as they
                // were.
                runOnUiThread(this::showStopToast);
            }

            @Override
            public void onStart() {
                // The timer resumes from the current seconds, which onStop has reset to zero.
                mTvTime.start();
                recording = true;
                mIvTransform.setImageResource(R.mipmap.record_control_pause_icon_normal);
                runOnUiThread(this::showStartToast);
            }

            private void showStoppedToast() {
                showToast("停止录音！");
            }

            private void showStartToast() {
                showToast("开始录音！");
            }

            private void showStopToast() {
                showToast("停止录音！");
            }
        });
        recorder.start();
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                // Any IllegalStateException from stop is swallowed, so the callers carry on.
                recorder.stop();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * The four clickable views share this handler. Restarting from iv_transform calls
     * startRecording directly and skips the permission request.
     */
    @OnClick({R.id.transform_start, R.id.iv_transform, R.id.tv_voice_rename, R.id.tv_voice_cancel})
    void btnOnclick(View v) {
        int id = v.getId();
        if (id == R.id.transform_start) {
            requestRecordPermission();
        } else if (id == R.id.iv_transform) {
            if (recording) {
                stopRecording();
            } else {
                startRecording();
            }
        } else if (id == R.id.tv_voice_rename) {
            showRenameDialog();
        } else if (id == R.id.tv_voice_cancel) {
            showConfirmDialog();
        }
    }
}
