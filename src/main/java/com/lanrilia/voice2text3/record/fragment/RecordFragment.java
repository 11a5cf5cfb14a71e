package com.lanrilia.voice2text3.record.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.home.adapter.RecentlyAdapter;
import com.lanrilia.voice2text3.home.fragment.HomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.session.DataStore;
import base.BaseFragment;
import event.LoginExpiredEvent;
import mvp.BasePresenter;

/**
 * The Record tab: every result kept in the history, newest first, in the rows Home uses; a tap opens
 * the result as Home does. The list reloads whenever a result is saved.
 */
public class RecordFragment extends BaseFragment {

    @BindView(R.id.rv_record)
    RecyclerView mRvRecord;

    private RecentlyAdapter adapter;
    private final List<RecentlyData> recordList = new ArrayList<>();

    public static RecordFragment newInstance() {
        Bundle args = new Bundle();
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRvRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        loadRecordData();
        adapter = new RecentlyAdapter(recordList, mActivity);
        mRvRecord.setAdapter(adapter);
        adapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.empty_layout, null));
        adapter.setOnItemClickListener((quickAdapter, view, position) -> HomeFragment.openRecentlyItem(mActivity, recordList.get(position)));
    }

    /** The stored history is kept newest first (DataStore.saveList puts each new result in front). */
    private void loadRecordData() {
        recordList.clear();
        List<RecentlyData> list = DataStore.getList(mActivity, "recently_data");
        if (list != null) {
            recordList.addAll(list);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** FileUtil.saveRecentlyData posts this event after each new result. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LoginExpiredEvent event) {
        loadRecordData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
