/*
 * Fills each row of the item_video_select layout from a VideoInfo: a thumbnail that Glide loads
 * from the video's path, the duration formatted as minutes and seconds, and the file size as
 * formatted text.
 */
package com.lanrilia.voice2text3.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.voice2text3.App;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.VideoInfo;

import app.util.FileUtil;
import app.util.TimeFormat;

import java.util.List;

public class VideoSelectAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    public VideoSelectAdapter(List<VideoInfo> data) {
        super(R.layout.item_video_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        // Glide is given the application context, so the load is tied to the app's lifetime rather
        // than to the screen that hosts the list.
        Glide.with(App.getContext())
                .load(item.getPath())
                .into((ImageView) helper.getView(R.id.item_video_select_iv_img));
        helper.setText(R.id.item_video_select_tv_time, TimeFormat.formatMinSec(item.getDuration()));
        helper.setText(R.id.item_video_select_tv_size, FileUtil.formatFileSize(item.getSize()));
    }
}
