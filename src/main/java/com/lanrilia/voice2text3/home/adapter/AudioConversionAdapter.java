/*
 * Fills each row of an audio file list from an AudioInfo: name, duration, date, size and a check
 * icon. It also sets an action button whose label follows the conversion type fixed at
 * construction. Taps on the check icon and the button are registered as child clicks, and the host
 * handles them through the adapter's item-child click listener.
 */
package com.lanrilia.voice2text3.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.AudioInfo;

import app.util.FileUtil;
import app.util.TimeFormat;

import java.util.Date;
import java.util.List;

public class AudioConversionAdapter extends BaseQuickAdapter<AudioInfo, BaseViewHolder> {
    private int conversionType;

    public AudioConversionAdapter(List<AudioInfo> data, int conversionType) {
        super(R.layout.audioconversion_files, data);
        this.conversionType = conversionType;
    }

    // Action button label depends on the conversion type
    private void setStatusText(BaseViewHolder helper) {
        // Types 1 to 4 each pick a label. Any other value leaves the button text as the layout or
        // a recycled row set it.
        switch (conversionType) {
            case 1:
                helper.setText(R.id.extractBtn, R.string.form_transform);
                break;
            case 2:
                helper.setText(R.id.extractBtn, "开始调整");
                break;
            case 3:
                helper.setText(R.id.extractBtn, R.string.start_change_speed);
                break;
            case 4:
                helper.setText(R.id.extractBtn, R.string.start_compress);
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioInfo item) {
        setStatusText(helper);
        helper.setText(R.id.title, item.getDisplayName());
        helper.setText(R.id.time, TimeFormat.formatMinSec(item.getDuration()));
        // The stored date is treated as seconds and scaled to milliseconds for Date, e.g.
        // 1,600,000,000 becomes 1,600,000,000,000. The 1000L literal keeps the product in long
        // arithmetic.
        Date date = new Date(item.getAudioDate() * 1000L);
        helper.setText(R.id.date, TimeFormat.formatDateTime(date));
        String size = FileUtil.formatFileSize(item.getAudioSize());
        helper.setText(R.id.size, size);
        // The icon is set on every bind in both states, so a recycled row never keeps the previous
        // item's check mark.
        helper.setImageResource(R.id.select, item.isCheck ? R.mipmap.ic_select : R.mipmap.ic_unselect);
        helper.addOnClickListener(R.id.select);
        helper.addOnClickListener(R.id.extractBtn);
    }
}
