/*
 * Shows each SelectInfo as a name label whose selected state follows the item, so a selector
 * drawable or color can mark the chosen option.
 */
package com.lanrilia.voice2text3.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.SelectInfo;

import java.util.List;

public class AudioConversionSelectAdapter extends BaseQuickAdapter<SelectInfo, BaseViewHolder> {
    private int mode; // 表示不同的操作类型

    public AudioConversionSelectAdapter(List<SelectInfo> data, int mode) {
        super(R.layout.audioconversion_select, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectInfo item) {
        // Mode 3 appends an X to the name, so an item named 2 shows as 2X. Other modes show the
        // name unchanged.
        if (this.mode == 3)
            helper.setText(R.id.tvName, item.getItemName() + "X");
        else
            helper.setText(R.id.tvName, item.getItemName());
        helper.getView(R.id.tvName).setSelected(item.isSelect());
    }
}
