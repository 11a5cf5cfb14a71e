/*
 * Lets the user pick a video, preview it, choose an audio format and extract the audio track with
 * FFmpeg into a download subfolder. The import button asks for a media permission and opens a
 * picker with request code 1, and onActivityResult stores the chosen VideoInfo and path and starts
 * playback. A format button sets outputFormat from its own label. The confirm button runs
 * extractAudio, which builds an FFmpeg command and reacts to its finish, error, cancel and
 * progress callbacks. videoPath, outputFormat and videoInfo are the state shared between these
 * steps.
 */
package com.lanrilia.voice2text3.tool.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.base.entity.VideoInfo;

import app.util.PermissionDialogs;
import app.util.FileUtil;
import app.util.FileOpener;
import app.util.TimeFormat;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.microshow.rxffmpeg.player.MeasureHelper;
import io.microshow.rxffmpeg.player.RxFFmpegPlayerControllerImpl;
import io.microshow.rxffmpeg.player.RxFFmpegPlayerView;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

import dialog.ProgressDialog2;
import mvp.BasePresenter;
import permissions.ActivityPresenter;

public class VideoExtractAudioActivity extends BaseActivity {

    @BindView(R.id.top_title)
    TextView mTopTitle;
    @BindView(R.id.back_icon)
    ImageView mBackIcon;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_mp3)
    TextView mTvMp3;
    @BindView(R.id.tv_wav)
    TextView mTvWav;
    @BindView(R.id.tv_aac)
    TextView mTvAac;
    @BindView(R.id.tv_m4a)
    TextView mTvm4a;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.video)
    RxFFmpegPlayerView mVideo;

    private final ActivityPresenter permissionHelper = new ActivityPresenter(this);

    /**
     * Metadata from the last picker result; it is cleared on every result for request code 1, and
     * its title, when present, names the output file.
     */
    private VideoInfo videoInfo;
    /**
     * Path of the video to extract from; it is set only when a picked video has a non-empty path,
     * so a cancelled pick leaves the previous path in place.
     */
    private String videoPath;
    /**
     * Label text of the selected format button, used both as the file extension and to choose the
     * FFmpeg codec arguments; null until a format is chosen.
     */
    private String outputFormat;
    private ProgressDialog2 progressDialog;
    /**
     * Extraction target folder; it is created on each extraction together with its parent
     * downloadDir.
     */
    private final String outputDir = FileUtil.downloadDir + "audio_extract";

    /**
     * 选择视频
     */
    @SuppressLint("CheckResult")
    private void requestPermissionAndPickVideo() {
        // From API 33 (TIRAMISU) video access needs READ_MEDIA_VIDEO; older versions ask for
        // WRITE_EXTERNAL_STORAGE instead.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_VIDEO
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;

        permissionHelper.request(permission).subscribe(granted -> {
            if (granted) {
                // Request code 1 must match the check in onActivityResult, otherwise the picked
                // video is ignored.
                SelectVideoActivity.start(this, 1);
            } else {
                // On refusal, a dialog pointing the user to the app settings is shown instead of
                // opening the picker.
                PermissionDialogs.showSettingsDialog(this, "需要读取视频权限！");
            }
        });
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void initTitleBar() {
        mTopTitle.setText(getString(R.string.video_to_audio));
        mTvRight.setText("导入视频");
        mBackIcon.setOnClickListener(this::onBackClick);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoExtractAudioActivity.class);
        context.startActivity(intent);
    }

    private void extractAudio() {
        // Both checks return before any UI change, so the confirm button stays usable when input
        // is missing.
        if (TextUtils.isEmpty(videoPath)) {
            showToast("请导入视频！");
            return;
        }
        if (TextUtils.isEmpty(outputFormat)) {
            showToast("请选择输出格式！");
            return;
        }
        // Disabling confirm while FFmpeg runs keeps a second extraction from starting; every
        // callback except onProgress re-enables it.
        progressDialog.show();
        mTvConfirm.setEnabled(false);
        mTvConfirm.setText("提取中，请稍后……");
        // The parent folder is created first so the nested outputDir can be made.
        FileUtil.createDirectory(FileUtil.downloadDir);
        FileUtil.createDirectory(outputDir);
        String audioName = getString(R.string.app_name);
        if (videoInfo != null) {
            audioName = videoInfo.getTitle();
        }
        // The timestamp suffix keeps repeated extractions from the same video apart; for a title
        // clip and format m4a the path is outputDir/clip_<timestamp>.m4a.
        String outputFilePath = outputDir + File.separator + audioName + "_" + TimeFormat.formatDateForFile(new Date()) + "." + outputFormat;
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.clearCommands();
        // "mp3" re-encodes through libmp3lame and "wav" decodes to 16-bit PCM. Every other format
        // copies the source audio stream unchanged, so the chosen container has to accept that
        // codec. "-y" overwrites an existing file and "-vn" drops the video.
        if (TextUtils.equals(outputFormat, "mp3")) {
            cmdlist.append("ffmpeg").append("-i").append(videoPath).append("-f").append("mp3")  //输出格式
                    .append("-acodec").append("libmp3lame").append("-y")
                    .append("-vn").append(outputFilePath);
        } else {
            cmdlist.append("ffmpeg").append("-i").append(videoPath).append("-acodec").append(TextUtils.equals(outputFormat, "wav") ? "pcm_s16le" : "copy").append("-vn").append(outputFilePath);
        }

        // The subscriber's callbacks end the run: finish opens, records and media-scans the file,
        // while error and cancel only restore the dialog and button.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmdlist.build())
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        showToast("提取成功！");
                        FileOpener.openFile(mContext, outputFilePath, "audio/*");
                        progressDialog.dismiss();
                        mTvConfirm.setEnabled(true);
                        mTvConfirm.setText(getString(R.string.confirm));
                        // Records the result in the recent-files list under AUDIO_EXTRACT,
                        // labelled with the app name.
                        FileUtil.saveRecentlyData(mContext, "", new Date(), getString(R.string.app_name), outputFilePath, RecentlyData.RecentlyType.AUDIO_EXTRACT);
                        // The media scan makes the new file visible to apps that query the media
                        // store.
                        MediaScannerConnection.scanFile(mContext, new String[]{outputFilePath}, null, null);
                    }

                    @Override
                    public void onError(String message) {
                        showToast(message);
                        progressDialog.dismiss();
                        mTvConfirm.setEnabled(true);
                        mTvConfirm.setText(getString(R.string.confirm));
                    }

                    @Override
                    public void onCancel() {
                        showToast("取消提取！");
                        progressDialog.dismiss();
                        mTvConfirm.setEnabled(true);
                        mTvConfirm.setText(getString(R.string.confirm));
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        // The percentage reported by the running command drives the dialog's bar.
                        progressDialog.setProgress(progress);
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideo.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideo.release();
        RxFFmpegInvoke.getInstance().exit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_extract_audio;
    }


    @Override
    public void initData() {
        initTitleBar();
        // progressDialog is created here, and extractAudio and its callbacks use it, so initData
        // has to run before the first confirm click.
        progressDialog = new ProgressDialog2(this);
    }

    @Override
    public void initEvents() {

    }

    @OnClick({R.id.tv_mp3, R.id.tv_m4a, R.id.tv_aac, R.id.tv_wav, R.id.tv_confirm, R.id.tv_right})
    void btnOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_mp3:
            case R.id.tv_m4a:
            case R.id.tv_aac:
            case R.id.tv_wav:
                // Exactly one of the four format buttons ends up selected: the one clicked.
                mTvMp3.setSelected(view.getId() == R.id.tv_mp3);
                mTvWav.setSelected(view.getId() == R.id.tv_wav);
                mTvAac.setSelected(view.getId() == R.id.tv_aac);
                mTvm4a.setSelected(view.getId() == R.id.tv_m4a);
                if (view instanceof TextView) {
                    // The label becomes outputFormat, so labels must read exactly mp3, wav, aac or
                    // m4a for the extension and the mp3 and wav branches to match.
                    outputFormat = ((TextView) view).getText().toString();
                }
                break;
            case R.id.tv_confirm:
                extractAudio();
                break;
            case R.id.tv_right:
                //导入视频
                requestPermissionAndPickVideo();
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Reset first so a cancelled or empty result leaves videoInfo null rather than holding
            // the old selection.
            videoInfo = null;
            if (resultCode == RESULT_OK) {
                Serializable serializableExtra = data.getSerializableExtra("info");
                if (serializableExtra instanceof VideoInfo) {
                    videoInfo = (VideoInfo) serializableExtra;
                }
            }

            String videoUrl = "";
            if (videoInfo != null) {
                videoUrl = videoInfo.getPath();
            }
            if (TextUtils.isEmpty(videoUrl)) {
                // Without a path, videoPath and the player keep the previous video.
                return;
            }
            videoPath = videoUrl;
            // The old playback is released before switching to the system media player core and
            // attaching a fresh controller.
            mVideo.release();
            mVideo.switchPlayerCore(RxFFmpegPlayerView.PlayerCoreType.PCT_SYSTEM_MEDIA_PLAYER);
            mVideo.setController(new RxFFmpegPlayerControllerImpl(mContext), MeasureHelper.FitModel.FM_DEFAULT);
            mVideo.play(videoPath, true);

        }
        // Called for every request code so other results still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
