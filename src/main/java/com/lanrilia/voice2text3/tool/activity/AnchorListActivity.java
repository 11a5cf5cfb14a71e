/*
 * initData builds one AnchorInfo for each entry of three parallel string arrays and shows them in
 * the list. A tap flips the select flags in that list. The confirm button looks for the selected
 * entry and finishes with it; the back button leaves without setting a result, so the caller gets
 * the default cancelled result.
 */
package com.lanrilia.voice2text3.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.AnchorInfo;
import com.lanrilia.voice2text3.tool.adapter.AnchorSelectAdapter;

import java.util.ArrayList;
import java.util.List;

import mvp.BasePresenter;

/**
 * 选择发音人: lists the voices of R.array.anchor_id / anchor_name / anchor_type with their avatars;
 * a tap selects one (only one at a time) and confirm returns it to the caller as RESULT_OK with
 * "key_anchor_id" (the voice type as a String), "key_anchor_name" and "key_anchor_avatar" (a
 * drawable resource id).
 */
public class AnchorListActivity extends BaseActivity {

    /**
     * The avatars are reused in a cycle. With twelve images, voice i gets AVATARS[i % 12], so the
     * 13th voice (i = 12) shows ic_anchor_01 again.
     */
    private static final int[] AVATARS = {
            R.mipmap.ic_anchor_01, R.mipmap.ic_anchor_02, R.mipmap.ic_anchor_03, R.mipmap.ic_anchor_04,
            R.mipmap.ic_anchor_05, R.mipmap.ic_anchor_06, R.mipmap.ic_anchor_07, R.mipmap.ic_anchor_08,
            R.mipmap.ic_anchor_09, R.mipmap.ic_anchor_10, R.mipmap.ic_anchor_11, R.mipmap.ic_anchor_12};

    private final List<AnchorInfo> anchors = new ArrayList<>();
    private AnchorSelectAdapter adapter;

    /**
     * The result comes back to the caller's onActivityResult under this requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AnchorListActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.top_title)).setText(R.string.tool_choose_anchor);
        findViewById(R.id.back_icon).setOnClickListener(v -> onBackPressed());
        // tv_right is the confirm action in the title bar.
        findViewById(R.id.tv_right).setOnClickListener(v -> returnSelected());
    }

    @Override
    public void initData() {
        // names and types are read at each index of ids, so both arrays must have at least as many
        // entries as ids, or initData throws ArrayIndexOutOfBoundsException.
        String[] ids = getResources().getStringArray(R.array.anchor_id);
        String[] names = getResources().getStringArray(R.array.anchor_name);
        String[] types = getResources().getStringArray(R.array.anchor_type);
        for (int i = 0; i < ids.length; i++) {
            anchors.add(new AnchorInfo(ids[i], names[i], types[i], AVATARS[i % AVATARS.length]));
        }
        RecyclerView list = findViewById(R.id.anchor_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AnchorSelectAdapter(anchors);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onAnchorClick);
    }

    private void onAnchorClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Clears every other row's flag, so at most one voice is selected. Tapping the selected
        // row again leaves it selected.
        for (int i = 0; i < anchors.size(); i++) {
            anchors.get(i).setSelect(i == position);
        }
        // Refreshes every row, because the previously selected row changes as well as the tapped
        // one.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first selected voice. When none is selected, the prompt is shown and the screen
     * stays open.
     */
    private void returnSelected() {
        for (AnchorInfo anchor : anchors) {
            if (anchor.isSelect()) {
                Intent data = new Intent();
                data.putExtra("key_anchor_id", anchor.getAnchorId());
                data.putExtra("key_anchor_name", anchor.getAnchorName());
                data.putExtra("key_anchor_avatar", anchor.getAnchorAvatarRes());
                // Sets the result before finishing, so the caller receives RESULT_OK with these
                // extras.
                setResult(RESULT_OK, data);
                finish();
                return;
            }
        }
        showToast("请选择发音人");
    }
}
