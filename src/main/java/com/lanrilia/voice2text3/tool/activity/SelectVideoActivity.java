/*
 * Shows the device's videos in a three-column grid and returns the one the user taps to the
 * calling activity. initData builds the list and the adapter, then asks for the media permission.
 * When the permission is granted, videos are queried on an IO thread and delivered to the main
 * thread, where the shared list is refilled and the adapter notified. A denial shows a settings
 * dialog instead. Callers launch the screen with start and read the chosen VideoInfo from the
 * "info" extra of the result.
 */
package com.lanrilia.voice2text3.tool.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.VideoInfo;
import com.lanrilia.voice2text3.tool.adapter.VideoSelectAdapter;

import app.util.PermissionDialogs;
import app.util.MediaQuery;

import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import permissions.ActivityPresenter;
import mvp.BasePresenter;

/**
 * 功能：[视频选择]
 */
public class SelectVideoActivity extends BaseActivity {

  @BindView(R.id.mTvTitle)
  TextView mTopTitle;
  @BindView(R.id.mBackIcon)
  ImageView mBackIcon;
  @BindView(R.id.mList)
  RecyclerView mList;

  private VideoSelectAdapter adapter;
  private List<VideoInfo> videoList;

  /**
   * Created at construction with this activity, so it is ready before initData calls request on
   * it.
   */
  private final ActivityPresenter permissionRequester = new ActivityPresenter(this);

  /**
   * The result comes back to the caller's onActivityResult under requestCode, carrying RESULT_OK
   * and the "info" extra only when a video was tapped.
   */
  public static void start(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, SelectVideoActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_select_video;
  }

  @Override
  public void initView() {
    initTitleBar();
  }

  private void initTitleBar() {
    mTopTitle.setText("选择视频");
    mBackIcon.setOnClickListener(this::onBackClick);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @SuppressLint({"CheckResult", "NotifyDataSetChanged"})
  @Override
  public void initData() {
    //类型该页面的布局类型为3列
    mList.setLayoutManager(new GridLayoutManager(this, 3));
    // The adapter is given this same list instance, and showVideos later refills that instance
    // instead of replacing it.
    videoList = new ArrayList<>();
    adapter = new VideoSelectAdapter(videoList);
    mList.setAdapter(adapter);
    adapter.setOnItemClickListener(this::onVideoItemClick);
    // The permission request comes last so that the adapter and list already exist when videos
    // arrive.
    requestVideoPermission();
  }

  private void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
    Intent intent = new Intent();
    // position indexes videoList directly, which relies on the adapter showing that list in the
    // same order. For example, tapping the fourth cell returns videoList.get(3).
    intent.putExtra("info", videoList.get(position));
    setResult(RESULT_OK, intent);
    finish();
  }

  private void onBackClick(View view) {
    onBackPressed();
  }

  @SuppressLint("CheckResult")
  private void requestVideoPermission() {
    // On API 33 and above the video media permission is requested; on older devices the storage
    // write permission is requested instead.
    String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_VIDEO
        : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    permissionRequester.request(permission).subscribe(this::onPermissionResult);
  }

  private void onPermissionResult(Boolean granted) throws Exception {
    if (granted) {
      // The query runs off the main thread, and the result is observed on the main thread because
      // showVideos touches the adapter.
      Observable.<List>create(this::loadVideos)
          .subscribeOn(RxSchedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::showVideos);
    } else {
      PermissionDialogs.showSettingsDialog(this, "需要读取视频权限！");
    }
  }

  private void loadVideos(ObservableEmitter emitter) throws Exception {
    // Emits a single value holding the whole query result.
    emitter.onNext(MediaQuery.queryVideos(this));
  }

  private void showVideos(List videos) throws Exception {
    if (videoList == null) {
      videoList = new ArrayList<>();
    }
    // Clearing before addAll means each delivery replaces the old contents rather than appending
    // to them, so a repeated load does not duplicate entries.
    videoList.clear();
    videoList.addAll(videos);
    if (adapter != null)
      adapter.notifyDataSetChanged();
  }
}
