/*
 * Turns typed text into speech with the Tencent Cloud TTS SDK, either playing it or writing it to
 * an .mp3 file. initData wires the length counter, configures the shared TtsController singleton
 * from SessionStore credentials and the current voice settings, registers the result listener, and
 * then builds the PlayerController; initTts must follow initTtsConfig because both work on
 * ttsController. A play click, or a confirmed file name, leads to startSynthesis, which puts the
 * text in textSegments and hands it to the synthesizer. Each synthesized chunk returns in
 * onSynthesizeData and goes either to the player queue or to saveAudioFile, depending on
 * saveOnSynthesize. onDestroy clears the player and releases the controller.
 */
package com.lanrilia.voice2text3.tool.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudPlayerCallback;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QPlayerError;
import com.tencent.cloud.libqcloudtts.TtsController;
import com.tencent.cloud.libqcloudtts.TtsError;
import com.tencent.cloud.libqcloudtts.TtsMode;
import com.tencent.cloud.libqcloudtts.TtsResultListener;
import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.QCloudOfflineAuthInfo;

import app.tts.PlayerController;
import app.tts.TtsConfig;
import app.tts.VoiceSpeedDialog;

import app.session.SessionStore;

import app.util.ClickThrottle;
import app.util.FileUtil;
import app.util.TimeFormat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import dialog.ConfirmDialog2;

import mvp.BasePresenter;
import permissions.ActivityPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文本转音频
 *
 */
public class TextToAudioActivity extends BaseActivity {

    @BindView(R.id.top_title)
    TextView mTopTitle;
    @BindView(R.id.back_icon)
    ImageView mBackIcon;
    @BindView(R.id.right_icon)
    ImageView mRightIcon;
    @BindView(R.id.tv_text_num)
    TextView mTvTextNum;
    @BindView(R.id.iv_zoom)
    ImageView mIvZoom;
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.tv_text)
    EditText mTvText;
    @BindView(R.id.tv_voice)
    TextView mTvVoice;
    @BindView(R.id.tv_progress_time)
    TextView mTvProgressTime;
    @BindView(R.id.tv_progress_time_total)
    TextView mTvProgressTimeTotal;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;

    @BindView(R.id.tv_top_time)
    TextView mTvTopTime;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Text waiting to be sent to the synthesizer, filled by startSynthesis. Both startSynthesis
     * and onTTSPlayNext remove the head entry only when synthesize returns null, which they treat
     * as accepted.
     */
    private List<String> textSegments;
    private PlayerController playerController;
    private final ActivityPresenter presenter = new ActivityPresenter(this);

    /**
     * Set in initTtsConfig and set to null in onDestroy after TtsController.release(); volatile
     * makes that write visible to other threads that read the field.
     */
    private volatile TtsController ttsController;
    private TtsMode ttsMode = TtsMode.ONLINE;
    private ConfirmDialog2 fileNameDialog;
    private VoiceSpeedDialog speedDialog;
    /**
     * 文本合成的语速
     */
    private float voiceSpeed = 0;
    /**
     * 文本合成的音量
     */
    private float voiceVolume = 0;

    private int voiceType; //合成时所使用的发音人id，数值类型
    private String voiceName; //发音人名称
    /**
     * Avatar shown in mIvVoice; onActivityResult replaces it with the avatar of the chosen anchor.
     */
    private int avatarResId = R.mipmap.ic_launcher_round;
    //合成时所使用的语言，数值类型
    private int voiceLanguage = 1;

    /**
     * http的请求超时时间设置
     */
    private int connectTimeout = 15000;
    private int readTimeout = 30000;
    /**
     * 当前音频语音播放段落索引
     */
    private Integer segmentIndex = 0;
    /**
     * 当前已合成的音频数据
     */
    private byte[] audioData;
    /**
     * 是否在合成时保存文件
     */
    private boolean saveOnSynthesize;
    /**
     * 保存的文件名
     */
    private String fileName;
    /**
     * 网络策略的检测间隔
     */
    private int networkCheckInterval = 300;

    /**
     * Path of the last written file, set by saveRecord from the FileUtil callback.
     */
    private String savedPath;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TextToAudioActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_to_audio;
    }

    @Override
    public void initViews() {
        //设置默认发音
        String[] voiceTypeArray = getResources().getStringArray(R.array.voice_id_list);
        // The default voice is entry 0 of two parallel string arrays, so ids and names must line
        // up by index; parseInt throws NumberFormatException if the id is not numeric.
        voiceType = Integer.parseInt(voiceTypeArray[0]);
        String[] voiceNameArray = getResources().getStringArray(R.array.voice_name_list);
        voiceName = voiceNameArray[0];

        initTitle();
        mIvZoom.setImageResource(R.mipmap.icon_expand_screen);
        //清空文本输入内容
        mTvText.setText("");
        //限制文字输入最大为10000个
        mTvText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10000)});
        // The counter starts at 0 of 10000, the same limit as the LengthFilter above.
        mTvTextNum.setText(getString(R.string.edit_num_remark,0,10000));

        mTvVoice.setText(voiceName);
        Glide.with(this).load(avatarResId).placeholder(R.mipmap.ic_launcher_round).circleCrop().into(mIvVoice);
    }

    @Override
    public void initData() {
        // Must exist before initPlayer's callback or startSynthesis touch it.
        textSegments = new ArrayList<>();
        //监听文本输入框
        initTextWatcher();

        initTtsConfig();

        //初始化文字转语音的控制器
        initTts();

        //初始化播放器并配置回调
        initPlayer();
    }

    private void initTextWatcher() {

        mTvText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the trimmed text, so "  ab " shows 2 of 10000, while the
                // LengthFilter still caps the raw text at 10000 characters.
                int maxnum = 10000;
                String trimmedText = mTvText.getText().toString().trim();
                if (TextUtils.isEmpty(trimmedText)) {
                    mTvTextNum.setText(getString(R.string.edit_num_remark, 0, maxnum));
                } else {
                    mTvTextNum.setText(getString(R.string.edit_num_remark, trimmedText.length(), maxnum));
                }
            }
        });
    }

    private void initTitle() {
        mTopTitle.setText(getString(R.string.text_to_audio));
        mBackIcon.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Pushes credentials, voice, speed, volume, language, timeouts and network check interval onto
     * the singleton before initTts calls init.
     */
    private void initTtsConfig() {
        //获取到单例的对象
        ttsController = TtsController.getInstance();
        //其他参数配置
        ttsController.setSecretId(SessionStore.INSTANCE.getTencentVideoSecret());
        ttsController.setSecretKey(SessionStore.INSTANCE.getTencentVideoSecretKey());
        ttsController.setOnlineProjectId(0);
        ttsController.setOnlineVoiceSpeed(voiceSpeed);
        ttsController.setOnlineVoiceVolume(voiceVolume);
        ttsController.setOnlineVoiceType(voiceType);
        ttsController.setOnlineVoiceLanguage(voiceLanguage);
        //http的请求超时时间设置
        ttsController.setConnectTimeout(connectTimeout);
        ttsController.setReadTimeout(readTimeout);
        //网络策略的检测间隔
        ttsController.setCheckNetworkIntervalTime(networkCheckInterval);
    }

    private void initTts() {
        TtsResultListener ttsResultListener = new TtsResultListener() {
            @Override
            public void onSynthesizeData(byte[] data, String utteranceId, String text, int length) {
                LogUtils.i(TAG, "onSynthesizeData: " + data.length + ":" + utteranceId + ":" + text + ":" + length);
                // Keeps only the latest chunk, because each callback overwrites it.
                audioData = data;
                // In save mode, each chunk's own data is appended to fileName + ".mp3" on the UI
                // thread instead of being queued for playback.
                if (saveOnSynthesize) {
                    runOnUiThread(() -> {
                        saveAudioFile(text, data, fileName, ".mp3");
                    });
                } else {
                    // In play mode a chunk is dropped once onDestroy has nulled the player.
                    if (playerController == null) {
                        return;
                    }
                    // A non-null QPlayerError means the chunk was not queued; it is only logged
                    // and is not retried.
                    QPlayerError error = playerController.enqueue(data, text, utteranceId);

                    if (error != null) {
                        LogUtils.i(TAG, "mediaPlayer enqueue error" + error.getmMessage());
                    }
                }
            }

            @Override
            public void onOfflineAuthInfo(QCloudOfflineAuthInfo qCloudOfflineAuthInfo) {

            }

            @Override
            public void onError(final TtsError error, final String utteranceId, final String text) {
                // A throwable and a service error are checked separately, so an error carrying
                // both shows two toasts; each is posted with runOnUiThread so showToast runs on
                // the main thread.
                if (error.getThrowable() != null) {
                    LogUtils.i(TAG, "Throwable err: " + error.getThrowable().toString());
                    runOnUiThread(() -> showThrowable(error));
                }
                if (error.getServiceError() != null) {
                    LogUtils.i(TAG, "Server response error: " + error.getServiceError().getCode()
                            + ":" + error.getServiceError().getMessage() + ":" + utteranceId);
                    runOnUiThread(() -> showServiceError(error));
                }
            }

            private void showServiceError(TtsError error) {
                showToast(error.getServiceError().getMessage());
            }

            private void showThrowable(TtsError error) {
                showToast(error.getThrowable().getMessage());
            }

        };
        ttsController.init(this, ttsMode, ttsResultListener);
    }

    private void initPlayer() {

        // Every callback except onTTSPlayNext only logs; onTTSPlayNext is what feeds further
        // segments to the synthesizer.
        QCloudPlayerCallback qCloudTTSPlayerListener = new QCloudPlayerCallback() {
            @Override
            public void onTTSPlayWait() {
                LogUtils.i(TAG, "播放完成，等待音频数据");
            }

            @Override
            public void onTTSPlayProgress(String text, int progress) {
                LogUtils.i(TAG, "onTTSPlayProgress: " + text + "|" + progress);
            }

            @Override
            public void onTTSPlayPause() {
                LogUtils.i(TAG, "暂停播放");
            }

            @Override
            public void onTTSPlayStop() {
                LogUtils.i(TAG, "播放停止，内部队列已清空");
            }

            @Override
            public void onTTSPlayResume() {
                LogUtils.i(TAG, "恢复播放");
            }

            @Override
            public void onTTSPlayStart() {
                LogUtils.i(TAG, "开始播放");
            }

            @Override
            public void onTTSPlayNext(String text, String utteranceID) {
                LogUtils.i(TAG, "开始播放: " + utteranceID + "|" + text);
                // Each time a queued utterance starts playing, the next pending segment is sent.
                // Short-circuiting calls synthesize only when the player queue is non-empty and a
                // segment is waiting. On a null result the index advances and the segment leaves
                // the list; any other result keeps it for the next callback.
                if (playerController.getQueueSize() > 0 && textSegments.size() > 0 && ttsController.synthesize(textSegments.get(0), segmentIndex.toString()) == null) {
                    segmentIndex++;
                    textSegments.remove(0);
                }
            }

            @Override
            public void onTTSPlayError(QPlayerError qPlayerError) {
                LogUtils.i(TAG, "播放器发生异常");
            }
        };

        // The player drives the seek bar and the three time labels itself, and reports events to
        // the callback above.
        playerController = new PlayerController(this,
                mSeekBar,
                mTvProgressTimeTotal,
                mTvProgressTime,
                mTvTopTime,
                qCloudTTSPlayerListener);
    }

    @OnClick({R.id.iv_zoom, R.id.tv_confirm, R.id.layout_voice, R.id.tv_speed, R.id.tv_play})
    void btnOnclick(View view) {
        //防抖
        if (ClickThrottle.getInstance().isFastClick()) {
            return;
        }
        // A click that ClickThrottle reports as too fast returns before this switch, on top of the
        // debouncing listener in the binding class.
        switch (view.getId()) {
            case R.id.iv_zoom:
                //清空文本
                mTvText.setText("");
                break;
            case R.id.tv_confirm:
                //保存音频
                onConfirm();
                break;
            case R.id.layout_voice:
                //开启发音人弹框
                AnchorListActivity.start(this, 1);
                break;
            case R.id.tv_speed:
                //开启设置语速和音量弹框
                showSpeedDialog();
                break;
            case R.id.tv_play:
                //开始播放
                saveOnSynthesize = false;
                startSynthesis();
                break;
            default:
                break;
        }
    }

    /**
     * 开始合成
     */
    @SuppressLint("CheckResult")
    private void startSynthesis() {

        // The raw text is checked here, so whitespace-only input passes this test; onConfirm trims
        // before its own check.
        String text = mTvText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入要合成的文字！");
            return;
        }
        // Pending segments, the running synthesis and queued audio are all dropped, so audio from
        // an earlier run cannot mix into this one.
        textSegments.clear();
        //取消上一次的合成
        ttsController.cancel();
        playerController.clear();
        if (ttsController == null) {
            return;
        }
        //设置合成发音人
        ttsController.setOnlineVoiceType(voiceType);
        ttsController.setOnlineVoiceSpeed(voiceSpeed);
        ttsController.setOnlineVoiceVolume(voiceVolume);

        // The whole text becomes a single segment. The emitted list is the textSegments field
        // itself, which the subscriber's parameter shadows.
        Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
                            textSegments.add(text);
                            emitter.onNext(textSegments);
                        })
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(textSegments -> {
                    // Segments are sent from the head of the list for as long as the loop bound
                    // taken from the player's queue size allows. Each accepted segment advances
                    // segmentIndex and is removed; the first one not accepted ends the loop and
                    // stays in the list.
                    for (int i = 0; i < playerController.getQueueSize() - 1; i++) {
                        if (textSegments.size() > 0 && ttsController.synthesize(textSegments.get(0), segmentIndex.toString()) == null) {
                            segmentIndex++;
                            textSegments.remove(0);
                        } else {
                            break;
                        }
                    }
                });
    }

    /**
     * Switches to save mode and asks for a file name whose default comes from the current date;
     * synthesis starts only after a name is confirmed.
     */
    private void onConfirm() {
        String text = mTvText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            showToast("请输入需要合成的文字！");
            return;
        }
        // Set before the dialog opens; if the dialog is cancelled the flag stays true until the
        // next play click resets it.
        saveOnSynthesize = true;
        if (fileNameDialog == null) {
            // One dialog is reused while it exists; both of its listeners set the field to null,
            // so the next call builds a new one.
            fileNameDialog = new ConfirmDialog2(this);
        }
        Date date = new Date();
        fileNameDialog.setTitleText(getString(R.string.file_name)).setInputText(getString(R.string.default_param, TimeFormat.formatDateForFile(date)))
                .setOnCancelListener(this::onNameDialogCancel);
        fileNameDialog.setOnConfirmListener(this::onFileNameEntered)
                .show();
    }

    @SuppressLint("CheckResult")
    private void saveAudioFile(String text, byte[] audioData, String filename, String fileType) {

        // Writes the chunk under filename plus fileType; the callback receives the written path
        // and records it.
        FileUtil.writeBytes(audioData, filename + fileType, filePath -> {
            saveRecord(text, filename, filePath);
        });
    }

    /**
     * Adds the file to the recent list as TEXT2AUDIO, then asks the media scanner to index the
     * path so other apps can see it.
     */
    private void saveRecord(String content, String fileName, String filePath) {
        savedPath = filePath;

        // 1. 保存最近记录
        FileUtil.saveRecentlyData(mContext, content, new Date(), fileName, savedPath,
                RecentlyData.RecentlyType.TEXT2AUDIO);

        // 2. 触发媒体库扫描
        MediaScannerConnection.scanFile(mContext, new String[]{filePath}, null, null);
        showToast("保存成功");
    }

    private void onNameDialogCancel(DialogInterface dialog) {
        if (fileNameDialog != null) {
            fileNameDialog.cancel();
            fileNameDialog = null;
        }
    }

    /**
     * The entered name becomes the base file name for every chunk saved in this run.
     */
    private void onFileNameEntered(String name) {
        if (fileNameDialog != null) {
            fileNameDialog.cancel();
            fileNameDialog = null;
        }
        fileName = name;
        startSynthesis();
    }

    //显示音频设置弹框
    private void showSpeedDialog() {
        // Any earlier dialog is dismissed, so the new one starts from the current speed and
        // volume.
        if (speedDialog != null) {
            speedDialog.dismiss();
            speedDialog = null;
        }
        TtsConfig config = new TtsConfig();
        // In this screen TtsConfig.pitch carries the speed and pitchOverride carries the volume;
        // onSpeedChanged reads them back the same way.
        config.pitch = voiceSpeed;
        config.pitchOverride = voiceVolume;
        speedDialog = new VoiceSpeedDialog(this, config);
        speedDialog.setOnSpeedSelectedListener(this::onSpeedChanged);
        speedDialog.show();
        speedDialog.setOnCancelListener(this::onSpeedDialogCancel);
    }

    private void onSpeedChanged(TtsConfig config) {
        //设置合成语速和音量
        this.voiceSpeed = config.pitch;
        this.voiceVolume = config.pitchOverride;
        // Applied to the controller at once; startSynthesis applies them again before each run.
        ttsController.setOnlineVoiceSpeed(voiceSpeed);
        ttsController.setOnlineVoiceVolume(voiceVolume);
    }

    private void onSpeedDialogCancel(DialogInterface dialog) {
        if (speedDialog != null) {
            speedDialog.cancel();
            speedDialog = null;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1. The id extra is parsed as an int, so a missing or
        // non-numeric id throws.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                String id = data.getStringExtra("key_anchor_id");
                voiceType = Integer.parseInt(id);
                String name = data.getStringExtra("key_anchor_name");
                mTvVoice.setText(name);
                // Falls back to the launcher icon when no avatar extra is sent.
                avatarResId = data.getIntExtra("key_anchor_avatar", R.mipmap.ic_launcher_round);
                Glide.with(this).load(avatarResId).placeholder(R.mipmap.ic_launcher_round).circleCrop().into(mIvVoice);
                ttsController.setOnlineVoiceType(voiceType);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is cleared before the controller is released; release is static and acts on
        // the singleton.
        if (playerController != null) {
            playerController.clear();
            playerController = null;
        }

        if (ttsController != null) {
            TtsController.release();
            ttsController = null;
        }
    }

}
