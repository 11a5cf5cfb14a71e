/*
 * Fills each row of the recent-activity list from a RecentlyData: title, content and time, then a
 * type label and icon chosen by the item's recently type. The Context passed to the constructor
 * supplies the label strings, so it must stay usable while rows bind. A non-empty file path
 * replaces the content text. A null item leaves the row untouched.
 */
package com.lanrilia.voice2text3.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.RecentlyData;

import java.util.List;

public class RecentlyAdapter extends BaseQuickAdapter<RecentlyData, BaseViewHolder> {

    /**
     * Used to resolve the string resources for the type label.
     */
    private Context context;

    public RecentlyAdapter(List<RecentlyData> data, Context context) {
        super(R.layout.item_recently, data);
        this.context = context;
    }

    /**
     * Each listed type sets the label and the icon together. A type not listed falls to default
     * and leaves both views as the layout or a recycled row left them.
     */
    private void setRecentlyInfo(BaseViewHolder helper, RecentlyData item) {
        if (item == null) {
            return;
        }
        // A switch on an enum throws NullPointerException when the value is null, so every item
        // needs a non-null recently type.
        switch (item.getRecentlyType()) {
            case AUDIO_EXTRACT:
                helper.setText(R.id.tv_type, context.getString(R.string.extract_audio));
                helper.setImageResource(R.id.recently_icon, R.mipmap.recently_extract_audio);
                break;
            case AUDIO_CONVERSION:
                helper.setText(R.id.tv_type, context.getString(R.string.tab_audio_file));
                helper.setImageResource(R.id.recently_icon, R.mipmap.recently_audio_conversion);
                break;
            case AUDIO_COMPRESSION:
                helper.setText(R.id.tv_type, context.getString(R.string.audio_compression));
                helper.setImageResource(R.id.recently_icon, R.mipmap.recently_extract_compression);
                break;
            case AUDIO_VARIABLE_SPEED:
                helper.setText(R.id.tv_type, context.getString(R.string.audio_variable_speed));
                helper.setImageResource(R.id.recently_icon, R.mipmap.recently_audio_variable_speed);
                break;
            case AUDIO_RECORD:
                helper.setText(R.id.tv_type, context.getString(R.string.audio_record));
                helper.setImageResource(R.id.recently_icon, R.mipmap.recently_extract_record);
                break;
            case AUDIO2TEXT:
                helper.setText(R.id.tv_type, context.getString(R.string.audio_recognition));
                helper.setImageResource(R.id.recently_icon, R.mipmap.recently_audio2text);
                break;
            case TEXT2AUDIO:
                helper.setText(R.id.tv_type, context.getString(R.string.text_transform_audio));
                helper.setImageResource(R.id.recently_icon, R.mipmap.recently_text2audio);
                break;
            case VIDEO_MUTE:
                helper.setText(R.id.tv_type, context.getString(R.string.video_mute));
                helper.setImageResource(R.id.recently_icon, R.mipmap.recently_video_mute);
                break;
            case PICTURETOTEXT:
                helper.setText(R.id.tv_type, context.getString(R.string.picture_recognition));
                helper.setImageResource(R.id.recently_icon, R.mipmap.recently_pictureto_text);
                break;
            case VOICE2TEXT:
                helper.setText(R.id.tv_type, context.getString(R.string.voice_to_text));
                helper.setImageResource(R.id.recently_icon, R.mipmap.recently_voice2text);
                break;
            case TEXTNOTE:
                helper.setText(R.id.tv_type, context.getString(R.string.text_notepad));
                helper.setImageResource(R.id.recently_icon, R.mipmap.recently_text_note);
                break;
            // Unlike the other cases, this icon comes from an icon_ resource instead of a
            // recently_ one.
            case VOLUME_ADJUSTMENT:
                helper.setText(R.id.tv_type, context.getString(R.string.volume_adjustment));
                helper.setImageResource(R.id.recently_icon, R.mipmap.icon_voloum);
                break;
            default:
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentlyData item) {
        // A null entry is skipped entirely, so its recycled row keeps whatever an earlier item
        // bound.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.recently_content, item.getContent());
        helper.setText(R.id.tv_date, item.getTime());
        // This check runs after the content is set, so the path wins. An item with content "a" and
        // path "/x.mp3" shows "/x.mp3", while a null or empty path keeps "a".
        if (!TextUtils.isEmpty(item.getFilePath())) {
            helper.setText(R.id.recently_content, item.getFilePath());
        }
        // The type label and icon are set last, after all text fields.
        setRecentlyInfo(helper, item);
    }
}
