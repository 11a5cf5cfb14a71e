/*
 * Lets the user import a video, preview it with a sound on/off toggle, and export a copy whose
 * audio track ffmpeg removes. The title-bar button requests the video permission and opens
 * SelectVideoActivity with request code 1. onActivityResult then takes the returned VideoInfo for
 * the path, format and title and starts a new preview player. The toggle changes only the preview
 * volume, using savedVolume to restore it, while exportVideo always drops the audio. Export runs
 * asynchronously: the confirm button stays disabled until the cancel, error or finish callback
 * restores it.
 */
package com.lanrilia.voice2text3.home.activity;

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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.base.entity.VideoInfo;
import com.lanrilia.voice2text3.tool.activity.SelectVideoActivity;

import app.util.FileOpener;
import app.util.FileUtil;
import app.util.PermissionDialogs;
import app.util.TimeFormat;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.microshow.rxffmpeg.player.MeasureHelper;
import io.microshow.rxffmpeg.player.RxFFmpegPlayerControllerImpl;
import io.microshow.rxffmpeg.player.RxFFmpegPlayerView;

import dialog.ProgressDialog2;

import mvp.BasePresenter;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

import permissions.ActivityPresenter;

/**
 * @description: 视频静音
 */

public class VideoMuteActivity extends BaseActivity {

  @BindView(R.id.iv_back)
  ImageView mBackIcon;
  @BindView(R.id.tv_top_title)
  TextView mTopTitle;
  @BindView(R.id.tv_right)
  TextView mTvRight;

  @BindView(R.id.play_view)
  RxFFmpegPlayerView mVideo;

  @BindView(R.id.tv_open_voice)
  TextView mTvOpenVoice;
  @BindView(R.id.tv_close_voice)
  TextView mTvCloseVoice;
  @BindView(R.id.tv_confirm)
  TextView mTvConfirm;

  private final ActivityPresenter rxPermissions = new ActivityPresenter(this);
  private String videoPath;//视频路径
  /**
   * A folder inside downloadDir; exportVideo creates the parent and then this folder before each
   * run.
   */
  private String outputDir = FileUtil.downloadDir + "video_mute";
  /**
   * Cleared each time a pick returns; when it is null the export title falls back to the screen
   * title.
   */
  private VideoInfo videoInfo;
  /**
   * Read just before muting, so turning sound back on restores the earlier level. It stays at full
   * volume (100) until mute is first chosen.
   */
  private int savedVolume = 100;//静音前视频声音
  private String videoFormat;//视频格式
  /**
   * Created in initViews; exportVideo shows it and each ending callback dismisses it.
   */
  private ProgressDialog2 progressDialog;

  @Override
  public int getLayoutId() {
    return R.layout.activity_video_mute;
  }

  @Override
  public void initViews() {
    initTitleBar();
    progressDialog = new ProgressDialog2(this);
  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  public void loadData() {

  }

  @OnClick({R.id.tv_close_voice, R.id.tv_open_voice, R.id.tv_confirm, R.id.tv_right})
  void btnOnclick(View view) {
    switch (view.getId()) {

      case R.id.tv_right://导入视频
        requestVideoPermission();
        break;
      case R.id.tv_close_voice://关闭视频声音

        // The guard makes a repeat tap do nothing; without it a second mute would store 0 in
        // savedVolume. For example, at volume 80 a mute saves 80, a second mute tap returns here,
        // and unmute restores 80.
        if (mTvCloseVoice.isSelected())
          return;

        mTvOpenVoice.setSelected(false);
        mTvCloseVoice.setSelected(true);
        mTvOpenVoice.setTextColor(ContextCompat.getColor(this, R.color.black_three));
        mTvCloseVoice.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        savedVolume = mVideo.getVolume();
        mVideo.setVolume(0);
        break;
      case R.id.tv_open_voice://打开视频声音

        // The same guard for unmute, so a repeat tap does not reset the volume again.
        if (mTvOpenVoice.isSelected())
          return;

        mTvOpenVoice.setSelected(true);
        mTvCloseVoice.setSelected(false);
        mTvOpenVoice.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        mTvCloseVoice.setTextColor(ContextCompat.getColor(this, R.color.black_three));
        mVideo.setVolume(savedVolume);
        break;

      case R.id.tv_confirm://导出

        exportVideo();

        break;
    }
  }

  @SuppressLint("CheckResult")
  private void requestVideoPermission() {

    // Android 13 (TIRAMISU) and later ask for the read-media-video permission; older versions ask
    // for external storage write access.
    String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_VIDEO
            : Manifest.permission.WRITE_EXTERNAL_STORAGE;

    rxPermissions.request(permission).subscribe(this::onPermissionResult);
  }

  private void onPermissionResult(Boolean granted) throws Exception {
    if (granted) {
      // Request code 1 is the one onActivityResult checks for.
      SelectVideoActivity.start(this, 1);
    } else {
      PermissionDialogs.showSettingsDialog(this, "需要读取视频权限！");
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    if (requestCode == 1) {
      // Both the local and the field are cleared first, so a cancelled or empty pick leaves
      // videoInfo null while videoPath and the current player stay as they were.
      VideoInfo videoInfo = null;
      this.videoInfo = null;

      if (resultCode == RESULT_OK) {

        Serializable serializable = data.getSerializableExtra("info");
        if (serializable instanceof VideoInfo) {
          videoInfo = (VideoInfo) serializable;
          this.videoInfo = videoInfo;
        }
      }

      String videoPath = "";
      if (videoInfo != null) {
        videoPath = videoInfo.getPath();
        // The format is taken before the path is checked, so a pick with an empty path can still
        // change it.
        videoFormat = videoInfo.getFileFormat();
      }
      if (TextUtils.isEmpty(videoPath))
        return;

      this.videoPath = videoPath;
      // The old player is released before the core is switched, the controller set and the new
      // path played.
      mVideo.release();
      mVideo.switchPlayerCore(RxFFmpegPlayerView.PlayerCoreType.PCT_SYSTEM_MEDIA_PLAYER);
      mVideo.setController(new RxFFmpegPlayerControllerImpl(mContext), MeasureHelper.FitModel.FM_DEFAULT);
      mVideo.play(videoPath, true);
      // The new player keeps the sound choice: mute stays on when it was chosen.
      if (mTvCloseVoice.isSelected()) mVideo.setVolume(0);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  @Override
  public void onDestroy() {
    // The player is released and the shared RxFFmpeg instance is exited before the superclass
    // teardown.
    mVideo.release();
    RxFFmpegInvoke.getInstance().exit();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pauses the preview when the screen leaves the foreground.
    mVideo.pause();
  }

  private void initTitleBar() {
    mTopTitle.setText(getString(R.string.video_mute));
    mTvRight.setText("导入视频");
    mBackIcon.setOnClickListener(this::goBack);
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, VideoMuteActivity.class);
    context.startActivity(intent);
  }

  private void goBack(View view) {
    onBackPressed();
  }

  private void exportVideo() {
    if (TextUtils.isEmpty(videoPath)) {
      showToast("请导入视频！");
      return;
    }

    progressDialog.show();
    // Disabling the button blocks a second export while one is running; each ending callback turns
    // it back on.
    mTvConfirm.setEnabled(false);
    mTvConfirm.setText("导出中，请稍后……");
    FileUtil.createDirectory(FileUtil.downloadDir);
    FileUtil.createDirectory(outputDir);

    String title = getString(R.string.video_mute);
    if (videoInfo != null) {
      title = videoInfo.getTitle();
    }

    // Title, timestamp and source format make the name, for example outputDir/holiday_STAMP.mp4
    // for an mp4 titled holiday.
    String outputFilePath = outputDir + File.separator + title + "_" + TimeFormat.formatDateForFile(new Date()) + "." + videoFormat;

    RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
    cmdList.clearCommands();
    // Builds the arguments ffmpeg -i IN -vcodec copy -an OUT, which copy the video stream
    // unchanged and write no audio stream.
    cmdList.append("ffmpeg")
            .append("-i")//输入文件
            .append(videoPath)
            .append("-vcodec").append("copy")//直接复制视频流
            .append("-an")//去掉音频流
            .append(outputFilePath);

    // Callbacks report progress to the dialog, and cancel, error and finish each restore the
    // button label and state.
    RxFFmpegInvoke.getInstance()
            .runCommandRxJava(cmdList.build())
            .subscribe(new RxFFmpegSubscriber() {
              @Override
              public void onCancel() {
                showToast("取消导出！");
                progressDialog.dismiss();
                mTvConfirm.setEnabled(true);
                mTvConfirm.setText(getString(R.string.export_result));
              }

              @Override
              public void onError(String message) {
                showToast(message);
                progressDialog.dismiss();
                mTvConfirm.setEnabled(true);
                mTvConfirm.setText(getString(R.string.export_result));
              }

              @Override
              public void onFinish() {

                showToast("导出成功！");
                // Opens the new file with a video MIME type and records its path in the recent
                // list with empty text.
                FileOpener.openFile(mContext, outputFilePath, "video/*");

                //保存记录到最近导出文件夹
                FileUtil.saveRecentlyData(mContext, "", new Date(),getString(R.string.video_mute),outputFilePath,RecentlyData.RecentlyType.VIDEO_MUTE);

                progressDialog.dismiss();
                mTvConfirm.setEnabled(true);
                mTvConfirm.setText(getString(R.string.export_result));

                //扫描导出文件
                MediaScannerConnection.scanFile(mContext, new String[]{outputFilePath}, null, null);
              }

              @Override
              public void onProgress(int progress, long progressTime) {
                // The progress value goes straight to the dialog.
                progressDialog.setProgress(progress);
              }
            });
  }
}
