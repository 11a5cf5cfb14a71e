/*
 * Binds AnchorInfo entries into rows of the item_anchor_select layout, showing a checked or
 * unchecked mark, the anchor name, its introduction text and an avatar taken from a drawable
 * resource id.
 */
package com.lanrilia.voice2text3.tool.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.AnchorInfo;

import java.util.List;

public class AnchorSelectAdapter extends BaseQuickAdapter<AnchorInfo, BaseViewHolder> {
    public AnchorSelectAdapter(List<AnchorInfo> data) {
        super(R.layout.item_anchor_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfo item) {
        // Both branches set the icon because rows are recycled, and a row that skipped this would
        // keep the check mark of the item it last showed.
        if (item.isSelect()) {
            helper.setImageResource(R.id.item_anchor_select_iv_check, R.mipmap.check_on);
        } else {
            helper.setImageResource(R.id.item_anchor_select_iv_check, R.mipmap.check_off);
        }
        helper.setText(R.id.item_anchor_select_tv_title, item.getAnchorName());
        helper.setText(R.id.item_anchor_select_tv_content, item.getAnchorIntroduce());

        helper.setImageResource(R.id.item_anchor_select_iv_img, item.getAnchorAvatarRes());
    }
}
