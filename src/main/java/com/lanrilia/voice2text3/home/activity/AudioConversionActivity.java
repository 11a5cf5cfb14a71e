/*
 * Lists the device's audio files and runs one editing job chosen by the conversionType extra: 1
 * converts the format, 2 adjusts the volume, 3 changes the speed and 4 compresses. initViews
 * builds the list and adapter. requestPermissionAndLoad then asks for the audio-read permission,
 * and loadAudioList fills audioList off the main thread. Typing in the search box is debounced
 * through ConversionHandler, which reloads the list using the trimmed keyword. Tapping an item's
 * select icon plays it, with a single selection tracked by checkedPosition. Its action button
 * opens the dialog for the current type, whose callbacks drive one shared progress dialog and the
 * busy flags that block a second job of the same kind.
 */
package com.lanrilia.voice2text3.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.AudioInfo;
import com.lanrilia.voice2text3.home.adapter.AudioConversionAdapter;

import app.audio.dialog.AudioConversionDialog;
import dialog.CompressDialog;
import app.audio.dialog.VolumeAdjustDialog;
import app.util.ClickThrottle;
import app.util.MediaQuery;
import app.util.PermissionDialogs;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import mvp.BasePresenter;
import dialog.ProgressDialog2;
import player.AudioPlayer;
import permissions.ActivityPresenter;

/**
 * Uses no presenter (createPresenter returns null), so loading, searching and job handling all run
 * in the activity itself.
 */
public class AudioConversionActivity extends BaseActivity<BasePresenter> {

    @BindView(R.id.top_title)
    TextView mTopTitle;
    @BindView(R.id.back_icon)
    ImageView mBackIcon;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rv_list)
    RecyclerView mList;
    @BindView(R.id.et_search)
    EditText mEtSearch;

    /**
     * One progress dialog shared by every job kind, created in initData. Each dialog's onStart
     * shows it, onProgress updates it, and onFinish or onDone dismisses it.
     */
    private ProgressDialog2 pd;
    private AudioPlayer audioPlayer;
    /**
     * Read from the intent extra and is 0 when the extra is absent. It picks the title, the
     * adapter mode and the dialog that handleItemAction opens. A value outside 1–4 leaves the
     * title unset and makes the action button do nothing.
     */
    private int conversionType;//转换类型
    private List<AudioInfo> audioList;
    /**
     * Starts at 0, so the first selection tries to clear item 0. It is compared with
     * audioList.size() before each use because a reload can shrink the list.
     */
    private int checkedPosition;//当前选中的item，单选作用
    private AudioConversionAdapter audioAdapter;

    private ConversionHandler handler;
    /**
     * The what code of the debounced search message. The same constant is used to post it, cancel
     * it and recognise it in handleSearchMessage.
     */
    private final int searchMessageId = 4097;

    private AudioConversionDialog formatDialog;
    private VolumeAdjustDialog volumeDialog;
    private CompressDialog compressDialog;


    /**
     * There is one busy flag per job kind. Each is set in its dialog's onStart, cleared when the
     * job finishes, and checked by handleItemAction before a dialog may open.
     */
    private boolean isTransforming = false;//是否正在转换格式中
    private boolean isChangingVolume = false;//是否正在调节中
    private boolean isChangingSpeed = false;//是否正在调节中
    private boolean isCompressing = false;

    /**
     * Wraps runtime permission requests. request returns an observable of the grant result, which
     * requestPermissionAndLoad subscribes to.
     */
    private final ActivityPresenter permissionHelper = new ActivityPresenter(this);



    // ================= 入口 =================
    public static void start(Context context, int conversionType) {
        // The extra key must match the one readIntent reads, or conversionType falls back to 0.
        Intent intent = new Intent(context, AudioConversionActivity.class);
        intent.putExtra("key_audio_conversion", conversionType);
        context.startActivity(intent);
    }

    // ================= 初始化 =================
    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_conversion;
    }

    @Override
    public void initData() {
        // readIntent must run before setupTitle, because setupTitle switches on conversionType.
        readIntent();
        setupTitle();

        pd = new ProgressDialog2(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        mList.setLayoutManager(new LinearLayoutManager(this));

        //init数据
        audioList = new ArrayList<>();
        // loadAudioList later refills this same list instance and then notifies the adapter, so
        // the field must not be swapped for a new list.
        audioAdapter = new AudioConversionAdapter(audioList, conversionType);
        audioPlayer = new AudioPlayer();

        // Child clicks go to onItemChildClick, which tells the select icon from the action button
        // by view id.
        audioAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onItemChildClick(adapter, view, position)
        );

        mList.setAdapter(audioAdapter);

        //搜索框监听
        handler = new ConversionHandler(this);

        //搜索框监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 未获得音频权限时不搜索
                String permission = Build.VERSION.SDK_INT >= 33
                        ? Manifest.permission.READ_MEDIA_AUDIO
                        : Manifest.permission.WRITE_EXTERNAL_STORAGE;
                // A search only fires once the permission is held, so typing before a grant does
                // nothing. The permission matches requestPermissionAndLoad: READ_MEDIA_AUDIO on
                // API 33 and above, WRITE_EXTERNAL_STORAGE below.
                if (ContextCompat.checkSelfPermission(AudioConversionActivity.this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                // Debounce: each edit cancels the pending search and reposts it 1000 ms ahead.
                // Typing "abc" quickly therefore gives one reload about a second after the last
                // key.
                if (handler.hasMessages(searchMessageId)) {
                    handler.removeMessages(searchMessageId);
                }
                handler.sendEmptyMessageDelayed(searchMessageId, 1000L);
            }

        });

        // The first load passes isLoad false, so it ignores the search box and lists every audio
        // file.
        requestPermissionAndLoad(false);
    }



    //1.读取传递的数据
    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        conversionType = intent.getIntExtra("key_audio_conversion", 0);
    }

    //2.加载音频文件
    @SuppressLint("CheckResult")
    private void requestPermissionAndLoad(boolean isLoad) {

        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_AUDIO
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // If the user denies the permission, a dialog pointing to the settings is shown and the
        // current list is left as it is.
        permissionHelper.request(permission)
                .subscribe(granted -> {
                    if (granted) {
                        loadAudioList(isLoad);
                    } else {
                        PermissionDialogs.showSettingsDialog(AudioConversionActivity.this, "需要读取音频权限！");
                    }
                });
    }


    //2.加载数据
    private void loadAudioList(boolean isLoad) {
        // The query runs on the io scheduler and the result is delivered on the main thread, where
        // audioList is replaced in place and the adapter notified.
        Observable.<List<AudioInfo>>create(emitter -> {
                    String keyword = null;

                    // Only search-triggered loads read the search box. A blank or whitespace-only
                    // entry becomes null, so "" and "  " both query the same way as the initial
                    // load.
                    if (isLoad) {
                        keyword = mEtSearch.getText().toString().trim();
                    }

                    if (TextUtils.isEmpty(keyword)) {
                        keyword = null;
                    }

                    List<AudioInfo> list = MediaQuery.queryAudios(this, keyword);
                    emitter.onNext(list);
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (audioList == null) {
                        audioList = new ArrayList<>();
                    }
                    // Clearing and then calling addAll keeps the list instance the adapter was
                    // given.
                    audioList.clear();
                    audioList.addAll(list);
                    if (audioAdapter != null) {
                        audioAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Item 点击
     */
    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The select icon toggles selection and playback. The action button opens the dialog for
        // conversionType.
        if (view.getId() == R.id.select) {
            toggleCheck(position);
        } else if (view.getId() == R.id.extractBtn) {
            // The adapter position indexes straight into audioList to pick the item the action
            // applies to.
            handleItemAction(audioList.get(position));
        }
    }

    /**
     * 返回
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    // ================= 业务方法 =================


    @OnClick({R.id.tv_right})
    void btnOnclick(View v) {
        // Throttled so that rapid taps on the right-hand button do not stack permission requests.
        // The button reloads the full, unfiltered list.
        if (ClickThrottle.getInstance().isFastClick()) return;
        if (v.getId() == R.id.tv_right) {
            requestPermissionAndLoad(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending search message is removed so the handler cannot start a load after the
        // activity is destroyed.
        if (handler != null) {
            handler.removeMessages(searchMessageId);
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        // Tells RxFFmpeg to exit when the screen closes.
        RxFFmpegInvoke.getInstance().exit();
    }

    /**
     * Static, and holds only a weak reference, so a queued search message does not keep a
     * destroyed activity alive. If the activity has been collected, the message is dropped.
     */
    private static class ConversionHandler extends Handler {
        WeakReference<AudioConversionActivity> activityRef;

        ConversionHandler(AudioConversionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            AudioConversionActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleSearchMessage(msg);
            }
        }
    }

    /**
     * Playback stops before the reload because the list contents, and so the playing row, may
     * change. ConversionHandler ignores the return value.
     */
    public boolean handleSearchMessage(Message msg) {
        if (msg.what == searchMessageId) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }

            requestPermissionAndLoad(true);

        }
        return false;
    }

    //2.选择
    private void toggleCheck(int position) {
        AudioInfo info = audioList.get(position);
        if (info == null) {
            return;
        }

        // Tapping the checked item again unchecks it and stops playback. checkedPosition keeps its
        // old value.
        if (info.isCheck()) {
            info.setCheck(false);
            audioPlayer.stop();
            if (audioAdapter != null) {
                audioAdapter.notifyItemChanged(position);
            }
        } else {
            // 取消上一个选中项
            if (checkedPosition < audioList.size()) {
                AudioInfo old = audioList.get(checkedPosition);
                audioPlayer.stop();
                old.setCheck(false);
            }

            audioPlayer.load(mContext, info);
            audioPlayer.play();
            info.setCheck(true);

            // Without an adapter, the method returns before checkedPosition is updated.
            if (audioAdapter == null) return;

            audioAdapter.notifyItemChanged(position);
            if (checkedPosition < audioList.size()) {
                audioAdapter.notifyItemChanged(checkedPosition);
            }

            checkedPosition = position; // 更新当前选中项
        }
    }

    /**
     * 初始化标题
     */
    private void setupTitle() {
        // Each supported type maps to its own title string. The back-icon listener is set for
        // every type.
        switch (conversionType) {
            case 1:
                mTopTitle.setText(R.string.test259);
                break;

            case 2:
                mTopTitle.setText(R.string.test258);
                break;

            case 3:
                mTopTitle.setText(R.string.test270);
                break;

            case 4:
                mTopTitle.setText(R.string.test269);
                break;
        }
        mBackIcon.setOnClickListener(this::onBackClick);
    }

    //4.处理
    private void handleItemAction(AudioInfo info) {

        // Each branch refuses to open a dialog while a job of the same kind is running. A
        // different kind can still start, since each kind has its own flag. Types 1 and 3 share
        // the conversion dialog and pass the type as its mode.
        switch (conversionType) {
            case 1://音频格式转换
                if (isTransforming) {
                    showToast("正在转换格式，请稍后……");
                    return;
                }

                showFormatDialog(1, info);
                break;
            case 2://音频音量调节
                if (isChangingVolume) {
                    showToast("正在调整音量，请稍后……");
                    return;
                }
                showVolumeDialog(info);
                break;
            case 3:    //音频变速
                if (isChangingSpeed) {
                    showToast("正在变速，请稍后……");
                    return;
                }

                showFormatDialog(3, info);
                break;
            case 4:     //音频压缩
                if (isCompressing) {
                    showToast("正在压缩，请稍后……");
                    return;
                }
                showCompressDialog(info);
                break;
        }
    }


    /**
     * 音量调节
     */
    private void showVolumeDialog(AudioInfo info) {
        // A volume dialog is built only when none is held. onStart and the cancel listener both
        // null the field, so the next call builds a fresh dialog for the tapped item.
        if (volumeDialog == null) {
            volumeDialog = new VolumeAdjustDialog(this, info);
        }

        volumeDialog.setListener(new VolumeAdjustDialog.VolumeCallback() {

            @Override
            public void onStart() {
                // As with the other two dialogs, the settings dialog is closed first, then the job
                // is marked busy and progress is shown.
                if (volumeDialog != null) {
                    volumeDialog.cancel();
                    volumeDialog = null;
                }

                isChangingVolume = true;    //开始调节音量
                pd.show();
            }

            @Override
            public void onProgress(int progress) {
                pd.setProgress(progress);
            }

            @Override
            public void onFinish() {
                isChangingVolume = false;
                pd.dismiss();
            }
        }).show();
        // The cancel listener is attached after show(). It clears the field so that a cancelled
        // dialog is not reused.
        volumeDialog.setOnCancelListener(this::onVolumeCancel);
    }


    /**
     * 格式转换
     */
    private void showFormatDialog(int mode, AudioInfo info) {
        // Any previous format dialog is dismissed so that only one exists, and a new one is built
        // for this item and mode.
        if (formatDialog != null) {
            formatDialog.dismiss();
            formatDialog = null;
        }

        formatDialog = new AudioConversionDialog(AudioConversionActivity.this, info, mode);
        formatDialog.setListener(new AudioConversionDialog.ConversionCallback() {

            @Override
            public void onProgress(int type, int progress) {
                pd.setProgress(progress);
            }

            @Override
            public void onDone(int type) {
                // The callback's type separates speed changes (3) from format conversions, so each
                // job clears only its own flag.
                if (3 == type) {
                    isChangingSpeed = false;
                } else {
                    isTransforming = false;
                }

                pd.dismiss();
            }

            @Override
            public void onStart(int type) {
                if (formatDialog != null) {
                    formatDialog.cancel();
                    formatDialog = null;
                }

                if (3 == type) {
                    isChangingSpeed = true;
                } else {
                    isTransforming = true;
                }

                pd.show();
            }

        }).show();
        formatDialog.setOnCancelListener(this::onFormatCancel);
    }

    /**
     * 音频压缩
     */

    private void showCompressDialog(AudioInfo info) {
        if (compressDialog != null) {
            compressDialog.dismiss();
            compressDialog = null;
        }

        // Always rebuilt for the tapped item. onStart closes it and marks compression busy until
        // onFinish.
        compressDialog = new CompressDialog(AudioConversionActivity.this, info);
        compressDialog.setCallback(new CompressDialog.CompressCallback() {
            @Override
            public void onStart() {
                if (compressDialog != null) {
                    compressDialog.cancel();
                    compressDialog = null;
                }
                isCompressing = true;
                pd.show();
            }

            @Override
            public void onProgress(int progress) {
                pd.setProgress(progress);
            }

            @Override
            public void onFinish() {
                isCompressing = false;
                pd.dismiss();
            }
        });
        compressDialog.show();
        compressDialog.setOnCancelListener(this::onCompressCancel);
    }


    /**
     * The three cancel handlers release their dialog reference. The null check makes a second
     * cancel a no-op, for example after onStart has already cleared the field.
     */
    private void onFormatCancel(DialogInterface dialogInterface) {
        if (formatDialog != null) {
            formatDialog.cancel();
            formatDialog = null;
        }
    }

    private void onVolumeCancel(DialogInterface dialogInterface) {
        if (volumeDialog != null) {
            volumeDialog.cancel();
            volumeDialog = null;
        }
    }

    private void onCompressCancel(DialogInterface dialogInterface) {
        if (compressDialog != null) {
            compressDialog.cancel();
            compressDialog = null;
        }
    }


}
