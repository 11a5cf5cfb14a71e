/*
 * Fills each row of an audio picker from an AudioInfo with its name, date and formatted size.
 * Unlike the conversion list, it shows no duration or check icon and registers no child clicks.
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

public class AudioSelectAdapter extends BaseQuickAdapter<AudioInfo, BaseViewHolder> {

    public AudioSelectAdapter(List<AudioInfo> data) {
        super(R.layout.item_audio_select, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AudioInfo item) {
        helper.setText(R.id.title, item.getDisplayName());
        // The date is scaled by 1000 into the milliseconds Date expects, and the 1000L literal
        // keeps the multiplication in long arithmetic.
        Date date = new Date(item.getAudioDate() * 1000L);
        helper.setText(R.id.date, TimeFormat.formatDateTime(date));
        String size = FileUtil.formatFileSize(item.getAudioSize());
        helper.setText(R.id.size, size);
    }
}
