/*
 * Lists the device's audio files and opens the detail screen for the one that is tapped. initData
 * builds an empty list, shares it with the adapter and then asks for the storage or media-audio
 * permission. When permission is granted, MediaQuery is queried off the main thread and the
 * results are copied into that same list before the adapter is notified. When it is refused, a
 * dialog pointing to the settings is shown.
 */
package com.lanrilia.voice2text3.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.AudioInfo;
import com.lanrilia.voice2text3.home.adapter.AudioSelectAdapter;

import app.util.PermissionDialogs;
import app.util.MediaQuery;

import schedulers.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import permissions.ActivityPresenter;

/**
 * 选择音频文件页面
 */
public class SelectAudioActivity extends BaseActivity {

    private final ActivityPresenter permissions = new ActivityPresenter(this);
    
    @BindView(R.id.top_title)
    TextView mTopTitle;
    @BindView(R.id.back_icon)
    ImageView mBackIcon;
    @BindView(R.id.list)
    RecyclerView mList;
    
    private AudioSelectAdapter adapter;
    /**
     * The adapter holds this same list instance, so onAudioLoaded fills it in place rather than
     * replacing it.
     */
    private List<AudioInfo> audioList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_audio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        mTopTitle.setText(getString(R.string.select_audio));
        mBackIcon.setOnClickListener(this::onBackClick);
    }

    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        mList.setLayoutManager(new LinearLayoutManager(this));
        audioList = new ArrayList<>();
        adapter = new AudioSelectAdapter(audioList);
        mList.setAdapter(adapter);
        
        // Clicks are looked up by position in audioList.
        adapter.setOnItemClickListener(this::onAudioItemClick);

        // 请求权限并加载音频
        requestAudioPermission();
    }

    @SuppressLint({"CheckResult", "NotifyDataSetChanged"})
    private void requestAudioPermission() {
        // On API 33 (TIRAMISU) or later READ_MEDIA_AUDIO is asked for, and on older versions
        // WRITE_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissions.request(permission)
                .subscribe(this::onAudioPermissionResult);
    }

    private void onAudioPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            // The media query runs on RxSchedulers.background(), off the thread that handled the
            // grant. Results are delivered on the scheduler AndroidSchedulers.mainThread() returns.
            Observable.create(this::loadAudioFiles)
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAudioLoaded);
        } else {
            // When permission is refused, the list stays empty.
            PermissionDialogs.showSettingsDialog(this, "需要读取音频权限！");
        }
    }

    private void loadAudioFiles(ObservableEmitter<List<AudioInfo>> emitter) throws Exception {
        // The null second argument is passed to queryAudios as it is.
        List<AudioInfo> list = MediaQuery.queryAudios(this, null);
        emitter.onNext(list);
    }

    /**
     * The raw List comes from the emitter; clear followed by addAll keeps the adapter's reference
     * valid before the refresh.
     */
    private void onAudioLoaded(List list) throws Exception {
        if (audioList == null) {
            audioList = new ArrayList<>();
        }
        audioList.clear();
        audioList.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onAudioItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes audioList directly, because it is the adapter's data.
        AudioInfo item = audioList.get(position);
        // 跳转到音频转化详情页（传入已选中的音频）
        AudioDetailActivity.start(this, item);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SelectAudioActivity.class));
    }
}
