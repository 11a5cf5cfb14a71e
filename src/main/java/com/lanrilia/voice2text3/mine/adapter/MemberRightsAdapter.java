/*
 * Fills one item_vip_equity row per membership-rights entry, showing only the entry's content text
 * in tv_equity_desc.
 */
package com.lanrilia.voice2text3.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.MemberRightsData;

import java.util.List;

/**
 * 会员特权适配
 *
 */
public class MemberRightsAdapter extends BaseQuickAdapter<MemberRightsData, BaseViewHolder> {

    /**
     * The list goes to the base adapter as its data; this class keeps no state of its own.
     */
    public MemberRightsAdapter(List<MemberRightsData> data) {
        super(R.layout.item_vip_equity, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, MemberRightsData item) {
        helper.setText(R.id.tv_equity_desc,item.getContent());
    }
}
