/*
 * Shows one audio file passed in the intent, plays it through AudioPlayer (bound to the seek bar,
 * timers and play icon), and sends it to a cloud flash recognizer for speech-to-text. initData
 * reads the AudioInfo and binds the player. initViews fills the labels and builds the recognizer
 * from credentials held in SessionStore. For members, recognition is limited by remainingSeconds,
 * which the presenter reloads on every onResume. After a successful result, the used seconds are
 * uploaded, onVipTimeUsed lowers and reloads the balance, and the result opens TextResultActivity.
 */
package com.lanrilia.voice2text3.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.AudioInfo;
import com.lanrilia.voice2text3.base.entity.AudioToTextResultData;
import com.lanrilia.voice2text3.base.entity.MemberInfo;
import com.lanrilia.voice2text3.mine.activity.MemberCenterActivity;
import com.tencent.cloud.qcloudasrsdk.filerecognize.QCloudFlashRecognizer;
import com.tencent.cloud.qcloudasrsdk.filerecognize.QCloudFlashRecognizerListener;
import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudFlashRecognitionParams;

import app.session.DataStore;
import app.session.SessionStore;
import app.util.ClickThrottle;
import app.util.FileUtil;
import app.util.TimeFormat;

import player.AudioPlayer;

import presenter.VoiceToTextPresenter;
import contract.VoiceToTextView;

import java.io.File;
import java.io.IOException;

public class AudioDetailActivity extends BaseActivity<VoiceToTextPresenter> implements VoiceToTextView, QCloudFlashRecognizerListener {

        @BindView(R.id.top_title)
        TextView mTopTitle;
        @BindView(R.id.back_icon)
        ImageView mBackIcon;

        @BindView(R.id.tv_audio_name)
        TextView mTvAudioName;
        @BindView(R.id.tv_audio_duration)
        TextView mTvAudioDuration;
        @BindView(R.id.tv_audio_size)
        TextView mTvAudioSize;
        @BindView(R.id.tv_audio_format)
        TextView mTvAudioFormat;
        @BindView(R.id.tv_progress_time_total)
        TextView mTvProgressTimeTotal;
        @BindView(R.id.seek_bar)
        SeekBar mSeekBar;
        @BindView(R.id.iv_play)
        ImageView mIvPlay;
        @BindView(R.id.tv_progress_time)
        Chronometer mTvProgressTime;
        @BindView(R.id.tv_available_time)
        TextView mTvAvailableTime;
        @BindView(R.id.view_available_time)
        View mViewAvailableTime;
        @BindView(R.id.tv_used_time)
        TextView mTvUsedTime;
        @BindView(R.id.tv_start_transform)
        TextView mTvStartTransform;

        private AudioInfo audioInfo;            // 音频详情
        private AudioPlayer player;      // 音频播放帮助类

        /**
         * Member balance in seconds, while AudioInfo durations are in milliseconds, hence the
         * ×1000 and /1000 conversions below. It stays 0 until onMemberInfoLoaded delivers a
         * MemberInfo.
         */
        private long remainingSeconds = 0;  // 剩余时长

        // 腾讯云语音识别器
        private QCloudFlashRecognizer recognizer;
        private File tempFile; // 识别结束后删除的临时文件

        // 开始
        public static void start(Context context, AudioInfo info) {
            Intent intent = new Intent(context, AudioDetailActivity.class);
            intent.putExtra("audio_info_key", info);
            context.startActivity(intent);
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_audio_detail;
        }

        @Override
        public void initData() {

            readIntent();                                       // 读取Intent数据
            setupTitle();                                       // 设置标题
            // The available-time row is shown only to members. Non-members never have
            // remainingSeconds checked.
            mViewAvailableTime.setVisibility(DataStore.isMember() ? View.VISIBLE : View.GONE);

            //初始化音频播放对象
            player = new AudioPlayer();
            player.bind(this, audioInfo, mSeekBar, mTvProgressTimeTotal, mTvProgressTime, mIvPlay);
        }

        @Override
        protected VoiceToTextPresenter createPresenter() {
            // The presenter receives this activity as its view, which is how onMemberInfoLoaded
            // and onVipTimeUsed are called back.
            return new VoiceToTextPresenter(this, this);
        }

        @Override
        public void initViews() {
            // Without an AudioInfo, the labels stay empty and no recognizer is created.
            if (this.audioInfo == null) {
                return;
            }

            //初始化界面数据
            mTvAudioName.setText(audioInfo.getAudioName());
            mTvAudioDuration.setText(TimeFormat.formatMinSec(audioInfo.getDuration()));
            mTvAudioSize.setText(FileUtil.formatFileSize(audioInfo.getAudioSize()));
            mTvAudioFormat.setText(audioInfo.getFormat());
            mTvUsedTime.setText(TimeFormat.formatDurationChinese(audioInfo.getDuration()));

            // 读取配置并初始化腾讯云语音识别器（从 SessionStore 获取）
            SessionStore session = SessionStore.INSTANCE;
            String appId = session.getTencentVideoAppId();
            String secretId = session.getTencentVideoSecret();
            String secretKey = session.getTencentVideoSecretKey();
            // Created once and reused. setCallback(this) sends every result to recognizeResult.
            if (recognizer == null) {
                recognizer = new QCloudFlashRecognizer(appId, secretId, secretKey);
                recognizer.setCallback(this);
            }
        }

        /**
         * 读取intent数据
         */
        private void readIntent() {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            // The key must match the one used in start().
            audioInfo = (AudioInfo) intent.getSerializableExtra("audio_info_key");
        }


        /**
         * 设置标题
         */
        private void setupTitle() {
            mTopTitle.setText(getString(R.string.test84));
            mBackIcon.setOnClickListener(this::onBackClick);
        }

        /**
         * 返回
         */
        private void onBackClick(View view) {
            onBackPressed();
        }

        @OnClick({R.id.tv_start_transform, R.id.iv_play})
        void btnOnclick(View v) {

            if (ClickThrottle.getInstance().isFastClick()) {
                return;
            }

            switch (v.getId()) {
                case R.id.iv_play:
                    player.togglePlay();
                    break;
                case R.id.tv_start_transform: // 开始文件识别
                    // Non-members start recognition without any time check.
                    if (!DataStore.isMember()) {
                        startRecognition();
                        return;
                    }

                    // Example: a 90,000 ms file with remainingSeconds at 60 gives 90000 > 60000,
                    // so the user is sent to the member centre. With 120 seconds remaining,
                    // recognition proceeds.
                    if (audioInfo.getDuration() > remainingSeconds * 1000) {
                        showToast("您的可用时长不足！");
                        MemberCenterActivity.start(mContext);
                        return;
                    }
                    startRecognition();
                    break;
            }
        }

        @Override
        public void onMemberInfoLoaded(MemberInfo memberInfo) {
            if (memberInfo != null) {
                // The usage count is treated as seconds and is shown after conversion to
                // milliseconds.
                remainingSeconds = memberInfo.getVipUsageCount();
                mTvAvailableTime.setText(TimeFormat.formatDurationChinese(remainingSeconds * 1000));
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();

            player.release();
        }

        @Override
        protected void onResume() {
            super.onResume();

            // Reloading member info on each resume refreshes the balance, for example after
            // returning from the member centre.
            if (this.mPresenter != null) {
                this.mPresenter.loadMemberInfo();
            }
        }

        private void startRecognition() {
            try {
                // Starts from the SDK default parameters and sets this file's path and format, the
                // 16k_zh engine model, and fixed 0/1 values for the other recognizer options.
                QCloudFlashRecognitionParams params = (QCloudFlashRecognitionParams) QCloudFlashRecognitionParams.defaultRequestParams();
                params.setPath(audioInfo.getPath());
                params.setVoiceFormat(audioInfo.getFormat());
                params.setEngineModelType("16k_zh");
                params.setFilterDirty(1);
                params.setFilterModal(0);
                params.setFilterPunc(0);
                params.setConvertNumMode(1);
                params.setSpeakerDiarization(0);
                params.setFirstChannelOnly(1);
                params.setWordInfo(0);
                params.setReinforceHotword(1);

                long taskId = recognizer.recognize(params);
                // A negative task id leaves the button enabled. Otherwise the button is disabled
                // and shows the in-progress text until recognizeResult restores it.
                if (taskId >= 0) {
                    mTvStartTransform.setEnabled(false);
                    mTvStartTransform.setText(R.string.test306);
                }
            } catch (IOException e) {
                // IOException is reported as a missing file. Other exceptions show their message,
                // and the button stays enabled.
                showToast("录音文件不存在");
                e.printStackTrace();
            } catch (Exception e) {
                showToast(e.getLocalizedMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void recognizeResult(QCloudFlashRecognizer qCloudFlashRecognizer, String result, Exception e) {
            // The button is restored on every outcome, whether error or success.
            mTvStartTransform.setEnabled(true);
            mTvStartTransform.setText(getString(R.string.test282));
            if (e != null) {
                showToast(e.getLocalizedMessage());
            } else {
                AudioToTextResultData data = AudioToTextResultData.objectFromData(result);
                // A non-zero code in the parsed response shows its message and returns before the
                // usage upload and navigation.
                if (data.getCode() != 0) {
                    showToast(data.getMessage());
                    return;
                }

                // 仅会员累计使用时长
                if (this.mPresenter != null && DataStore.isMember()) {
                    // The duration is uploaded in seconds. The presenter answers through
                    // onVipTimeUsed.
                    this.mPresenter.uploadUsageTime(audioInfo.getDuration() / 1000);
                }

                // 跳到结果页
                TextResultActivity.startWithResult(this, data, audioInfo, 1);
            }

            // 清理临时文件
            if (tempFile != null) {
                tempFile.delete();
                tempFile = null;
            }
        }

        /**
         * 上报后即时刷新剩余时长
         */
        @Override
        public void onVipTimeUsed() {
            // Subtracts the same seconds that were uploaded so the label updates at once. It then
            // asks the presenter for fresh member info, and onMemberInfoLoaded overwrites
            // remainingSeconds when that arrives.
            remainingSeconds -= audioInfo.getDuration() / 1000;
            mTvAvailableTime.setText(TimeFormat.formatDurationChinese(remainingSeconds * 1000));
            if (this.mPresenter != null) {
                this.mPresenter.loadMemberInfo();
            }
        }

    }
