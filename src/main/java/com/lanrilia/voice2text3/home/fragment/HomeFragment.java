/*
 * Shows the home screen: up to two recent results read from stored data, plus buttons that start
 * the app's tools. initViews builds the list and registers with the default EventBus, onDestroy
 * unregisters, and a LoginExpiredEvent reloads the list on the main thread. Every button first
 * requires a logged-in session, and selecting audio also checks a free-use limit against
 * membership. Tapping a recent item opens its text or media file through the static
 * openRecentlyItem.
 */
package com.lanrilia.voice2text3.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.home.activity.AudioConversionActivity;
import com.lanrilia.voice2text3.home.activity.AudioRecordActivity;
import com.lanrilia.voice2text3.home.activity.SelectAudioActivity;
import com.lanrilia.voice2text3.home.activity.VideoMuteActivity;
import com.lanrilia.voice2text3.home.activity.VoiceToTextActivity;
import com.lanrilia.voice2text3.home.adapter.RecentlyAdapter;
import com.lanrilia.voice2text3.login.LoginActivity;
import com.lanrilia.voice2text3.main.MainActivity;
import com.lanrilia.voice2text3.mine.activity.MemberCenterActivity;

import base.BaseFragment;
import mvp.BasePresenter;

import app.session.DataStore;
import app.session.SessionStore;

import app.util.FileOpener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.LoginExpiredEvent;

public class HomeFragment extends BaseFragment {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private RecentlyAdapter adapter;
    private List<RecentlyData> recentlyList;

    @BindView(R.id.rv_recently)
    RecyclerView mRvRecently;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // Registration here is paired with unregister in onDestroy; refreshData only receives
        // events while registered.
        EventBus.getDefault().register(this);

        mRvRecently.setLayoutManager(new LinearLayoutManager(mActivity));
        // Must run before the adapter is built, since recentlyList stays null until
        // loadRecentlyData creates it.
        loadRecentlyData();
        adapter = new RecentlyAdapter(recentlyList,mActivity);
        mRvRecently.setAdapter(adapter);

        // Shown by the adapter in place of rows while recentlyList is empty, such as when nothing
        // is stored yet.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.empty_layout,null);
        adapter.setEmptyView(view);

        adapter.setOnItemClickListener(this::onRecentlyItemClick);
    }

    private void onRecentlyItemClick(BaseQuickAdapter adapter, View view, int position) {
        final RecentlyData recentlyData = recentlyList.get(position);
        openRecentlyItem(mActivity, recentlyData);
    }

    public static void openRecentlyItem(Activity activity, RecentlyData recentlyData) {
        if (recentlyData == null) {
            return;
        }
        switch (recentlyData.getRecentlyType()) {

            case VOICE2TEXT:
            case AUDIO2TEXT:
            case PICTURETOTEXT:
                FileOpener.openText(activity, recentlyData.getContent());
                break;

            case TEXT2AUDIO:
            case AUDIO_EXTRACT:
            case AUDIO_VARIABLE_SPEED:
            case AUDIO_COMPRESSION:
            case AUDIO_CONVERSION:
            case AUDIO_RECORD:
            case VOLUME_ADJUSTMENT:
                FileOpener.openFile(activity, recentlyData.getFilePath(), "audio/*");
                break;

            case VIDEO_MUTE:
                FileOpener.openFile(activity, recentlyData.getFilePath(), "video/*");
                break;
            default:
                break;
        }
    }

    private void loadRecentlyData() {
        // Created once, then cleared and refilled in place, so the adapter keeps showing the same
        // instance that item clicks index into.
        if (recentlyList == null) {
            recentlyList = new ArrayList<>();
        }
        recentlyList.clear();

        List<RecentlyData> list = DataStore.getList(mActivity, "recently_data");
        // A stored list of 5 entries yields 2 rows, a list of 1 yields 1, and a missing list
        // leaves recentlyList empty so the empty view appears.
        if (list != null) {
            // Only the first two stored entries are shown
            int shownCount = list.size() > 2 ? 2 : list.size();
            for (int i = 0; i < shownCount; i++) {
                recentlyList.add(list.get(i));
            }
        }
    }

    @OnClick({R.id.btnVoiceToText, R.id.btnSelectAudio, R.id.btnAudioConversion, R.id.btnAudioRecord, R.id.btnAudioProcessing, R.id.btnVideoMute, R.id.btnMainTab})
    void btnOnclick(View view) {
        SessionStore dataManager = SessionStore.INSTANCE;
        // Every button, including the tab switch, sends a user who is not logged in to the login
        // screen instead.
        if (!dataManager.isLoggedIn()) {
            LoginActivity.start(mActivity);
            return;
        }

        switch (view.getId()) {
            case R.id.btnVoiceToText:
                VoiceToTextActivity.start(mActivity);
                break;
            case R.id.btnSelectAudio:
                // For example, a member past the free limit still goes on to select audio; only a
                // non-member past it is sent to the member center.
                if (DataStore.isFreeLimitReached()) {
                    if(!dataManager.isMember()){
                        MemberCenterActivity.start(mActivity);
                        return;
                    }
                }
                SelectAudioActivity.launch(mActivity);
                break;
            case R.id.btnAudioConversion://音频转换
                // The same activity is started with 1 here and with 2 for the processing button.
                AudioConversionActivity.start(mActivity, 1);
                break;
            case R.id.btnAudioRecord://录音
                AudioRecordActivity.launch(mActivity);
                break;
            case R.id.btnAudioProcessing://音频处理
                AudioConversionActivity.start(mActivity, 2);
                break;
            case R.id.btnVideoMute://视频静音
                VideoMuteActivity.start(mActivity);
                break;
            case R.id.btnMainTab:
                // Switches the host's tab only when the fragment sits in MainActivity; in any
                // other activity the click does nothing.
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).setCurrentTab(2);
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LoginExpiredEvent event){
        // The null check covers an event arriving before initViews has built the adapter.
        loadRecentlyData();
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
