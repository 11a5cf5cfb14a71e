/*
 * Runs a live speech-to-text screen: a button toggles the speech SDK's recognizer, whose segment
 * and slice results are collected in an ordered map and shown as one editable text that can be
 * saved as a .txt file. When DataStore's member limit is on, a once-per-second timer stops
 * non-members once their free seconds run out (auto-saving the text), and stops members once their
 * remaining seconds are used up. initData has to run before any recording starts, because
 * initRecognizer creates the handler, client, listeners and request that toggleRecording relies
 * on.
 */
package com.lanrilia.voice2text3.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.MemberInfo;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.mine.activity.MemberCenterActivity;
import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.config.ClientConfiguration;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.log.AAILogger;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import app.util.FileUtil;
import app.util.ClickThrottle;
import app.util.PermissionDialogs;
import app.util.TimeFormat;

import app.session.DataStore;
import app.session.SessionStore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import dialog.ConfirmDialog2;
import dialog.ExitDialog;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import permissions.ActivityPresenter;
import presenter.VoiceToTextPresenter;
import contract.VoiceToTextView;
import schedulers.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VoiceToTextActivity extends BaseActivity<VoiceToTextPresenter> implements VoiceToTextView {
    @BindView(R.id.iv_back)
    ImageView mBackIcon;
    @BindView(R.id.iv_right)
    ImageView mRightIcon;
    @BindView(R.id.tv_top_title)
    TextView mTopTitle;
    @BindView(R.id.et_transform_text)
    EditText mResultText;
    @BindView(R.id.tv_text_num)
    TextView mTextNum;
    @BindView(R.id.include_convert_control)
    View mControlRootView;
    @BindView(R.id.iv_zoom)
    ImageView mIvZoom;
    @BindView(R.id.iv_transform)
    ImageView mIvTransform;
    @BindView(R.id.tv_transform_start)
    View mTransformStart;
    @BindView(R.id.tv_time)
    Chronometer mTvTime;
    @BindView(R.id.ll_transform_control)
    View mTransformControl;
    @BindView(R.id.ll_transform_default)
    View mTransformDefault;
    @BindView(R.id.ll_transform_active)
    View mTransformActive;
    @BindView(R.id.fl_no_member_tips)
    View mNoMemberTipsView;
    @BindView(R.id.tv_remainder_time)
    TextView mTvRemainderTime;
    /**
     * Set true by RecordStateListener.onStartRecord. It is set false by onStopRecord, and also
     * directly by stopRecording without waiting for the SDK callback.
     */
    boolean recording;
    private int appId;
    private ExitDialog exitDialog;
    private ConfirmDialog2 confirmDialog;

    private final ActivityPresenter permissions = new ActivityPresenter(this);
    
    private boolean zoomed;//是否是缩小状态
    /**
     * This counter is only ever incremented by the timer, so it keeps growing across every
     * recording on this screen. The free-time check compares it against freeSeconds.
     */
    private long elapsedSeconds = 0;
    /**
     * Counts seconds recorded since the last report. onStopRecordUi uploads it, and onVipTimeUsed
     * subtracts it from memberLeftSeconds and resets it to 0.
     */
    long recordedSeconds = 0;
    /**
     * Stays 0 until onMemberInfoLoaded fills it in, so a member who presses start before the info
     * arrives is told their time is used up.
     */
    private long memberLeftSeconds = 0;
    private int remainderSeconds;
    /**
     * Starts at 60 and is replaced by DataStore's stored value in initData for non-members when
     * the limit is on.
     */
    private int freeSeconds = 60;

    boolean hasRecordPermission;
    //腾讯recognizer
    private AAIClient aaiClient;
    Handler mainHandler;
    private AudioRecognizeResultListener resultListener;
    private AudioRecognizeStateListener stateListener;
    private AudioRecognizeRequest recognizeRequest;
    private AudioRecognizeConfiguration recognizeConfig;




    //存储分段识别结果 key 为 seq + voice_id value 为分段识别结果
    private Map<String, String> resultSegments = Collections.synchronizedMap(new LinkedHashMap<>());
    private boolean compressAudio = true;

    //是否保存录音
    boolean saveAudioFile = false;

    private void setResultText(String msg) {
        mResultText.setText(msg);
        // setText fires the watcher first, which writes the untrimmed length; this line then
        // overwrites it with the trimmed count. For example, "ab " shows 2, not 3. Setting the
        // text this way also clears saved through the watcher.
        mTextNum.setText(String.format(getString(R.string.text_num), msg.trim().length()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice2text;
    }

    @Override
    public void initViews() {
        // The text stays read-only until the edit icon makes it focusable again in
        // onRightIconClicked.
        mResultText.setFocusable(false);
        mResultText.setFocusableInTouchMode(false);
        initTopBar();
        mResultText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change clears saved, including text pushed in by recognition results, so new
                // results after a save make back ask to save again.
                saved = false;
                mTextNum.setText(String.format(getString(R.string.text_num), mResultText.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initRecognizer() {
        // Creating this handler here is why initRecognizer must run before toggleRecording and
        // before RecordStateListener posts its UI updates.
        mainHandler = new Handler(getMainLooper());
        // 1. 设置用户属性
        if (!TextUtils.isEmpty(SessionStore.instance.getTencentVideoAppId()))
            appId = Integer.valueOf(SessionStore.instance.getTencentVideoAppId());
        else appId = 0;
        String secretId = SessionStore.instance.getTencentVideoSecret();
        String secretKey = SessionStore.instance.getTencentVideoSecretKey();
        // 2. 获取语音识别对象
        if (aaiClient == null)
            aaiClient = new AAIClient(this, appId, 0, secretId, new LocalCredentialProvider(secretKey));
        ClientConfiguration.setAudioRecognizeConnectTimeout(3000);
        ClientConfiguration.setAudioRecognizeWriteTimeout(5000);
        // 3. 实现回调
        resultListener = new AudioRecognizeResultListener() {

            private void showFailure(ClientException clientException, ServerException serverException) {
                mIvTransform.setEnabled(true);
                mIvTransform.setImageResource(R.mipmap.ic_transform_start_button_image);
                // A client error takes precedence: if both are present, only the client error is
                // shown.
                if (clientException != null) {
                    showToast("识别失败,  " + clientException);
                    AAILogger.info(TAG, "识别状态：失败,  " + clientException);
                } else if (serverException != null) {
                    showToast("识别失败,  " + serverException);
                }
            }

            private void enableTransformButton() {
                mIvTransform.setEnabled(true);
            }

            @Override
            public void onFailure(AudioRecognizeRequest audioRecognizeRequest, ClientException clientException, ServerException serverException, String errorResponse) {
                if (errorResponse != null) {
                    AAILogger.info(TAG, "onFailure response.. :" + errorResponse);
                }
                if (clientException != null) {
                    AAILogger.info(TAG, "onFailure..:" + clientException);
                }
                if (serverException != null) {
                    AAILogger.info(TAG, "onFailure..:" + serverException);
                }
                mainHandler.post(() -> {
                    showFailure(clientException, serverException);
                });
            }

            @Override
            public void onSuccess(AudioRecognizeRequest audioRecognizeRequest, String result) {
                // Only re-enables the button; the text shown comes from the segment and slice
                // callbacks, not from result.
                mainHandler.post(() -> enableTransformButton());
                AAILogger.info(TAG, "识别结束, onSuccess..");
                AAILogger.info(TAG, "识别结束, result = " + result);
            }

            @Override
            public void onSegmentSuccess(AudioRecognizeRequest request,
                                         AudioRecognizeResult result, int seq) {
                AAILogger.info(TAG, "语音流on segment success");
                AAILogger.info(TAG,
                        "语音流segment seq =" + seq + "voiceid =" + result.getVoiceId() + "result = " + result.getText() + "startTime =" + result.getStartTime() + "endTime = " + result.getEndTime());
                AAILogger.info(TAG, "语音流segment success..   ResultJson =" + result.getResultJson());

                // 每次收到分段识别结果后都需要重新拼接新的字符串进行展示
                resultSegments.put(seq + result.getVoiceId(), result.getText());
                String msg = buildResultText(resultSegments);
                AAILogger.info(TAG, "语音流segment msg=" + msg);

                showResultOnUi(msg);
            }

            @Override
            public void onSliceSuccess(AudioRecognizeRequest audioRecognizeRequest, AudioRecognizeResult audioRecognizeResult, int seq) {
                AAILogger.info(TAG, "分片on slice success..");
                AAILogger.info(TAG,
                        "分片slice seq =" + seq + "voiceid =" + audioRecognizeResult.getVoiceId() + "result = " + audioRecognizeResult.getText() + "startTime =" + audioRecognizeResult.getStartTime() + "endTime = " + audioRecognizeResult.getEndTime());
                AAILogger.info(TAG, "分片on slice success..   ResultJson =" + audioRecognizeResult.getResultJson());


                // 每次收到分段识别结果后都需要重新拼接新的字符串进行展示
                resultSegments.put(seq + audioRecognizeResult.getVoiceId(), audioRecognizeResult.getText());
                String msg = buildResultText(resultSegments);
                AAILogger.info(TAG, "分片slice msg=" + msg);
                showResultOnUi(msg);
            }
        };

        stateListener = new RecordStateListener(this);
        // 4. 语音识别请求对象
        recognizeRequest = new AudioRecognizeRequest.Builder()
                .pcmAudioDataSource(new AudioRecordDataSource(saveAudioFile))
                .setEngineModelType("16k_zh")
                .setFilterDirty(1)
                .setFilterModal(0)
                .setFilterPunc(0)
                .setConvert_num_mode(1)
                .setNeedvad(1)
                .setWordInfo(1)
                .build();
        recognizeConfig = new AudioRecognizeConfiguration.Builder()
                .setSilentDetectTimeOut(true)   //是否开启静音检测
                .setSilentDetectTimeOutAutoStop(true) //是否在检测到超时后停止录音识别
                .audioFlowSilenceTimeOut(30000)       //静音检测超时时间
                .minVolumeCallbackTime(80)            //音量大小回调的频率
                .isCompress(compressAudio)                //是否压缩数据
                .build();
    }

    private void initTopBar() {
        mTopTitle.setText(getString(R.string.voice2text_for_file));
        mBackIcon.setOnClickListener(this::onBackClicked);
        mRightIcon.setVisibility(View.GONE);
        mRightIcon.setImageResource(R.mipmap.ic_voice2text_edit);
        mRightIcon.setOnClickListener(this::onRightIconClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onRightIconClicked(View view) {
        mResultText.setFocusable(true);
        mResultText.setFocusableInTouchMode(true);
        mResultText.requestFocus();
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(mResultText, 0);
    }

    private void initTimer() {
        // The chronometer's own text is replaced on every tick with elapsedSeconds, so the time
        // shown does not depend on the chronometer's base.
        mTvTime.setFormat("%s");
        mTvTime.setText(TimeFormat.formatMinSec(elapsedSeconds * 1000));
        mTvTime.setOnChronometerTickListener(this::onTimerTick);
    }

    private void onTimerTick(Chronometer tick) {
        // Shows the value before incrementing it: the first tick displays 0 seconds and then
        // leaves elapsedSeconds at 1.
        mTvTime.setText(TimeFormat.formatMinSec(elapsedSeconds * 1000));
        elapsedSeconds++;
        if (!DataStore.isMemberLimitEnabled())
            return;
        // Example with freeSeconds 60: after the 45th tick this gives 15, and from the 60th tick
        // onward it is clamped at 0.
        remainderSeconds = (int) (freeSeconds - elapsedSeconds);
        if (remainderSeconds <= 0)
            remainderSeconds = 0;
        mTvRemainderTime.setText(remainderSeconds + "秒");
        recordedSeconds++;
        // With memberLeftSeconds at 120, recording stops on the tick where recordedSeconds reaches
        // 120. If memberLeftSeconds is still 0, it stops on the first tick.
        if (SessionStore.instance.isMember() && recordedSeconds >= memberLeftSeconds) {
            // 会员用完了，停止录音
            stopRecording();
        }
        if (SessionStore.instance.isMember())
            return;
        // The strict comparison means that with 60 free seconds, the stop happens on the 61st
        // tick. The text is saved automatically, but only when it is not blank.
        if (elapsedSeconds > freeSeconds) {
            // 停止录音
            stopRecording();
            String text = mResultText.getText().toString().trim();
            if (TextUtils.isEmpty(text))
                return;
            Date date = new Date();
            autoSaveText(text, date, getString(R.string.default_file_name, TimeFormat.formatDateForFile(date)));
        }
    }


    @OnClick({R.id.tv_transform_start, R.id.iv_transform, R.id.iv_zoom, R.id.tv_export_text2word, R.id.tv_export_text2txt, R.id.tv_export_text2zip})
    void btnOnclick(View view) {
        // Taps that ClickThrottle treats as too fast are ignored, which also stops a double tap
        // from toggling recording twice.
        if (ClickThrottle.getInstance().isFastClick())
            return;
        switch (view.getId()) {
            case R.id.tv_transform_start:
                if (!DataStore.isMemberLimitEnabled()) {
                    requestRecordPermission();
                    return;
                }
                // A member passes this check regardless of remainderSeconds, but is sent to the
                // member centre when no member seconds are left. A non-member passes only while
                // free seconds remain.
                if (SessionStore.instance.isMember() || remainderSeconds > 0) {
                    if (SessionStore.instance.isMember() && memberLeftSeconds <= 0) {
                        showToast("会员时长已使用完！");
                        MemberCenterActivity.start(this);
                    } else requestRecordPermission();
                } else {
                    showToast("非会员体验结束！");
                    MemberCenterActivity.start(this);
                }
                break;
            case R.id.iv_zoom:
                zoomed = !zoomed;
                mIvZoom.setImageResource(zoomed ? R.mipmap.ic_full_screen : R.mipmap.ic_transform_small_button_image);
                if (zoomed) {
                    mControlRootView.setVisibility(View.GONE);
                    // The non-member tips are hidden whenever the view is zoomed, and shown again
                    // on un-zoom only when the limit is on and the user is not a member.
                    mNoMemberTipsView.setVisibility(View.GONE);
                } else {
                    mControlRootView.setVisibility(View.VISIBLE);
                    if (DataStore.isMemberLimitEnabled() && !SessionStore.instance.isMember())
                        mNoMemberTipsView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_transform:
                if (!DataStore.isMemberLimitEnabled()) {
                    // The icon is chosen from the state before the toggle; RecordStateListener
                    // sets the icon again once the SDK reports the start or stop.
                    mIvTransform.setImageResource(recording ? R.mipmap.ic_transform_stop_button_image : R.mipmap.ic_transform_start_button_image);
                    toggleRecording();
                    return;
                }
                if (SessionStore.instance.isMember() || remainderSeconds > 0) {
                    if (SessionStore.instance.isMember() && memberLeftSeconds <= 0) {
                        showToast("会员时长已使用完！");
                        return;
                    }
                } else {
                    showToast("非会员体验结束！");
                    return;
                }
                mIvTransform.setImageResource(recording ? R.mipmap.ic_transform_stop_button_image : R.mipmap.ic_transform_start_button_image);
                toggleRecording();
                break;
            case R.id.tv_export_text2word:
                Date date = new Date();
                // Adds a line-break entry keyed by the formatted current time, so it lands after
                // all existing pieces. If two presses format to the same time, the second only
                // replaces the first and does not add a second break.
                resultSegments.put(TimeFormat.formatDateForFile(date), "\r\n");
                showResultOnUi(buildResultText(resultSegments));
                break;
            case R.id.tv_export_text2txt:
                if (saved) {
                    showToast("已保存，无需重复保存！");
                    return;
                }
                showConfirmSaveDialog();
                // The dialog captures the current text before recording stops, so results that
                // arrive after this point are not included in that save.
                stopRecording();
                break;
            case R.id.tv_export_text2zip:
                MemberCenterActivity.start(this);
                break;
        }
    }

    private void showExitDialog() {
        if (exitDialog == null)
            exitDialog = new ExitDialog(this);
        // The cancel listener drops the dialog reference, so the next call builds a new dialog.
        exitDialog.setOnCancelListener(this::dismissExitDialog);
        exitDialog
                .setListener(new ExitDialog.ExitDialogListener() {
                    @Override
                    public void onSaveClick() {
                        exitDialog.cancel();
                        showConfirmSaveDialog();
                    }

                    @Override
                    public void onExitClick() {
                        exitDialog.cancel();
                        finish();
                    }
                }).show();
    }

    private void dismissExitDialog(DialogInterface dialog) {
        if (exitDialog != null) {
            exitDialog.cancel();
            exitDialog = null;
        }
    }

    private void showConfirmSaveDialog() {
        // The text and the date are captured when the dialog opens, not when the user confirms, so
        // the saved content matches what was shown at that moment.
        String result = mResultText.getText().toString().trim();
        if (TextUtils.isEmpty(result)) {
            showToast("未检测到文字！");
            return;
        }
        if (confirmDialog == null)
            confirmDialog = new ConfirmDialog2(this);
        Date date = new Date();
        confirmDialog
                .setInputText(getString(R.string.default_file_name, TimeFormat.formatDateForFile(date)))
                .setOnCancelListener(this::dismissConfirmDialog);
        confirmDialog
                .setOnConfirmListener(fileName -> {
                    onConfirmSave(result, date, fileName);
                }).show();
    }

    private void dismissConfirmDialog(DialogInterface dialog) {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
    }

    /**
     * Dropping the dialog means the next save builds a fresh one. fileName is the confirmed name, without
     * the extension.
     */
    private void onConfirmSave(String result, Date date, String fileName) {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
        saveTextFile(result, date, fileName);
    }

    /**
     * The file is written as fileName + ".txt" using the platform default charset. saved is set only in
     * the write callback.
     */
    private void saveTextFile(String result, Date date, String fileName) {
        // saved is set only in the callback, so if the write never calls back, back keeps
        // prompting to save.
        FileUtil.writeBytes(result.getBytes(), fileName + ".txt", filePath -> {
            onTextFileSaved(result, date, fileName, filePath);
        });
    }

    private void onTextFileSaved(String result, Date date, String fileName, String filePath) {
        FileUtil.saveRecentlyData(mContext, result, date, fileName, "", RecentlyData.RecentlyType.VOICE2TEXT);
        showToast("保存成功");
        saved = true;
    }

    /**
     * Same write and record-keeping as saveTextFile, but without the dialog, and with a toast
     * telling the user the trial ended.
     */
    private void autoSaveText(String result, Date date, String fileName) {
        FileUtil.writeBytes(result.getBytes(), fileName + ".txt", filePath -> {
            onAutoTextSaved(result, date, fileName, filePath);
        });
    }

    private void onAutoTextSaved(String result, Date date, String fileName, String filePath) {
        FileUtil.saveRecentlyData(mContext, result, date, fileName, "", RecentlyData.RecentlyType.VOICE2TEXT);
        showToast("非会员体验结束，已为您自动保存！");
        saved = true;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, VoiceToTextActivity.class));
    }

    @Override
    protected VoiceToTextPresenter createPresenter() {
        return new VoiceToTextPresenter(this, this);
    }

    @Override
    public void initData() {
        if (DataStore.isMemberLimitEnabled()) {
            if (!SessionStore.instance.isMember()) {
                // A stored value below 0 is clamped to 0; remainderSeconds starts from it, so a
                // non-member with 0 left is turned away by the start buttons.
                freeSeconds = DataStore.getFreeSeconds();
                if (freeSeconds <= 0)
                    freeSeconds = 0;
                remainderSeconds = freeSeconds;
                mNoMemberTipsView.setVisibility(View.VISIBLE);
                mTvRemainderTime.setText(String.format(getString(R.string.string_formatter_free_time), String.valueOf(freeSeconds)));
            } else mNoMemberTipsView.setVisibility(View.GONE);
        } else
            mNoMemberTipsView.setVisibility(View.GONE);
        mTextNum.setText(String.format(getString(R.string.text_num), mResultText.length()));
        // initTimer only attaches the tick listener, while initRecognizer builds the SDK objects;
        // nothing records until one of the start buttons calls toggleRecording.
        initTimer();
        initRecognizer();
    }

    @Override
    public void onMemberInfoLoaded(MemberInfo info) {
        if (info != null) {
            // Replaces the local count with the server's value, discarding whatever onVipTimeUsed
            // had subtracted.
            memberLeftSeconds = info.getVipUsageCount();
        }
    }

    private void toggleRecording() {
        // The button is disabled until a RecordStateListener or result callback re-enables it,
        // which blocks a second toggle while the SDK is switching.
        mainHandler.post(this::disableTransform);
        if (recording)
            stopRecognition();
        else {
            mTransformStart.setVisibility(View.GONE);
            mTransformControl.setVisibility(View.VISIBLE);
            mTransformDefault.setVisibility(View.GONE);
            mTransformActive.setVisibility(View.VISIBLE);
            mTvTime.start();
            saved = false;
            // The Observable emits nothing; it only moves the blocking SDK start onto the io
            // scheduler, away from the main thread.
            Observable.create(this::startRecognize)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    private void disableTransform() {
        mIvTransform.setEnabled(false);
    }

    private void startRecognize(ObservableEmitter<Object> emitter) throws Exception {
        // 5. 启动语音识别
        if (aaiClient != null)
            aaiClient.startAudioRecognize(recognizeRequest, resultListener, stateListener, recognizeConfig);
    }

    private void stopRecognition() {
        AAILogger.info(TAG, "stop button is clicked..");
        mTvTime.stop();
        Observable.create(this::stopRecognize)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void stopRecording() {
        mTvTime.stop();
        stopRecognition();
        // Clears the flag immediately instead of waiting for onStopRecord, so the timer and button
        // logic see the stopped state at once.
        recording = false;
        mIvTransform.setImageResource(R.mipmap.ic_transform_start_button_image);
    }

    private void stopRecognize(ObservableEmitter<Object> emitter) throws Exception {
        if (aaiClient != null)
            aaiClient.stopAudioRecognize();
    }

    private void releaseClient(ObservableEmitter<Object> emitter) throws Exception {
        if (aaiClient != null) {
            aaiClient.cancelAudioRecognize();
            aaiClient.release();
        }
    }

    private void showResultOnUi(String msg) {
        runOnUiThread(() -> setResultText(msg));
    }

    private String buildResultText(Map<String, String> result) {
        StringBuffer text = new StringBuffer();
        // Iterating a synchronizedMap needs the map's own lock held by hand, because its
        // individual calls are locked only one at a time.
        synchronized (result) { // the recognizer's thread and the line-break button both write
            for (Map.Entry<String, String> item: result.entrySet()) {
                text.append(item.getValue());
            }
        }
        return text.toString();
    }

    @SuppressLint("CheckResult")
    private void requestRecordPermission() {
        permissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    // A grant also reveals the edit icon and starts recording straight away; a
                    // refusal only points the user to the settings, and recording stays off.
                    if (granted) {
                        hasRecordPermission = true;
                        mRightIcon.setVisibility(View.VISIBLE);
                        toggleRecording();
                    } else {
                        PermissionDialogs.showSettingsDialog(this, "需要获取录音权限！");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Writes the non-member's remaining free seconds back to DataStore, so the next visit
        // starts from what is left.
        if (DataStore.isMemberLimitEnabled()) {
            if (!SessionStore.instance.isMember())
                DataStore.saveFreeSeconds(remainderSeconds);
        }
        // Cancel and release run on the io scheduler after the activity is already destroyed, so
        // the SDK call does not block the main thread.
        Observable.create(this::releaseClient)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * True only after a file write succeeds, and cleared by any text change; onBackPressed and the
     * save button both read it.
     */
    private boolean saved;

    @Override
    public void onBackPressed() {
        if (saved) {
            super.onBackPressed();
            return;
        }
        String result = mResultText.getText().toString().trim();
        // The exit prompt appears only when recording has been allowed at some point and the text
        // is not blank; otherwise back leaves at once.
        if (hasRecordPermission && !TextUtils.isEmpty(result)) {
            showExitDialog();
            stopRecording();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DataStore.isMemberLimitEnabled()) {
            // Members' remaining time is reloaded on every resume, so memberLeftSeconds is
            // refreshed after returning from the member centre.
            if (mPresenter != null && SessionStore.instance.isMember())
                mPresenter.loadMemberInfo();
            if (!SessionStore.instance.isMember() && !zoomed)
                mNoMemberTipsView.setVisibility(View.VISIBLE);
            else mNoMemberTipsView.setVisibility(View.GONE);
        } else
            mNoMemberTipsView.setVisibility(View.GONE);
    }

    @Override
    public void onVipTimeUsed() {
        // Example: with 300 seconds left and 45 recorded, 255 remain and the counter goes back to
        // 0, until loadMemberInfo replaces the value with the server's number.
        memberLeftSeconds -= recordedSeconds;
        recordedSeconds = 0;
        if (mPresenter != null)
            mPresenter.loadMemberInfo();
    }
}
