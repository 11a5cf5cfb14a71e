/*
 * Shows the tools menu and routes each tool tap to the screen that does the work. Every tap first
 * asks SessionStore for a login and sends a signed-out user to the login screen. Signed-in users
 * go through the switch in btnOnclick, where several tools also require membership, but only while
 * DataStore reports the VIP feature as enabled. The open-VIP card is refreshed from those same
 * flags in both onResume and onHiddenChanged, so its text stays current however the fragment comes
 * back. ToolFragment_ViewBinding wires its views and click handlers.
 */
package com.lanrilia.voice2text3.tool.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.home.activity.AudioConversionActivity;
import com.lanrilia.voice2text3.home.activity.AudioRecordActivity;
import com.lanrilia.voice2text3.home.activity.VideoMuteActivity;
import com.lanrilia.voice2text3.login.LoginActivity;
import com.lanrilia.voice2text3.mine.activity.MemberCenterActivity;
import com.lanrilia.voice2text3.tool.activity.PictureToTextActivity;
import com.lanrilia.voice2text3.tool.activity.TextToAudioActivity;
import com.lanrilia.voice2text3.tool.activity.VideoExtractAudioActivity;

import base.BaseFragment;
import mvp.BasePresenter;

import app.session.DataStore;
import app.session.SessionStore;

public class ToolFragment extends BaseFragment {
    /**
     * Builds the fragment with an empty arguments bundle; nothing here reads arguments, so callers
     * pass none.
     */
    public static ToolFragment newInstance() {
        Bundle args = new Bundle();
        ToolFragment fragment = new ToolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used, because all the logic on this screen is navigation and view state.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    protected void initView() {
    }

    /**
     * All ten tool views share this handler, which picks the action from the clicked view's id; a
     * tap only arrives here if ToolFragment_ViewBinding also binds that id.
     */
    @OnClick({R.id.fragment_tool_iv_audio_to_txt,
            R.id.fragment_tool_iv_video_to_txt,
            R.id.fragment_tool_tv_open_vip,
            R.id.fragment_tool_iv_video_audio,
            R.id.fragment_tool_card_txt_dfh,
            R.id.fragment_tool_card_dfh_txt,
            R.id.fragment_tool_card_dfh_jx,
            R.id.fragment_tool_iv_record,
            R.id.fragment_tool_iv_pic_text,
            R.id.fragment_tool_iv_video_mute})
    void btnOnclick(View v) {
        // The login check comes before the switch, so no tool opens for a signed-out user, not
        // even the ungated ones.
        if (!SessionStore.instance.isLoggedIn()) {
            LoginActivity.start(mContext);
        } else {
            switch (v.getId()) {
                case R.id.fragment_tool_iv_audio_to_txt://音频转文字
                    // The number tells AudioConversionActivity which conversion to run: 1 for
                    // audio, 2 for video, and 3 and 4 for the two member-gated cards below.
                    AudioConversionActivity.start(mContext, 1);
                    break;
                case R.id.fragment_tool_iv_video_to_txt://视频转文字
                    AudioConversionActivity.start(mContext, 2);
                    break;
                case R.id.fragment_tool_iv_video_audio://视频提取音频
                    // This gate repeats in several cases. With VIP enabled, only members reach the
                    // tool and everyone else goes to the member center; with VIP disabled,
                    // everyone gets the tool. For example, VIP on and isMember false opens
                    // MemberCenterActivity.
                    if (DataStore.isVipEnabled()) {
                        if (SessionStore.instance.isMember()) {
                            VideoExtractAudioActivity.start(mContext);
                        } else {
                            MemberCenterActivity.start(mContext);
                        }
                    } else {
                        VideoExtractAudioActivity.start(mContext);
                    }
                    break;
                case R.id.fragment_tool_card_txt_dfh://只有vip才能使用
                    if (DataStore.isVipEnabled()) {
                        if (SessionStore.instance.isMember()) {
                            TextToAudioActivity.start(mContext);
                        } else {
                            MemberCenterActivity.start(mContext);
                        }
                    } else {
                        TextToAudioActivity.start(mContext);
                    }
                    break;
                case R.id.fragment_tool_card_dfh_txt://只有vip才能使用
                    if (DataStore.isVipEnabled()) {
                        if (SessionStore.instance.isMember()) {
                            AudioConversionActivity.start(mContext, 3);
                        } else {
                            MemberCenterActivity.start(mContext);
                        }
                    } else {
                        AudioConversionActivity.start(mContext, 3);
                    }
                    break;
                case R.id.fragment_tool_card_dfh_jx://只有vip才能使用
                    if (DataStore.isVipEnabled()) {
                        if (SessionStore.instance.isMember()) {
                            AudioConversionActivity.start(mContext, 4);
                        } else {
                            MemberCenterActivity.start(mContext);
                        }
                    } else {
                        AudioConversionActivity.start(mContext, 4);
                    }
                    break;
                case R.id.fragment_tool_tv_open_vip://开通vip
                    MemberCenterActivity.start(mContext);
                    break;
                case R.id.fragment_tool_iv_record: //录音转写 不设置vip权限
                    AudioRecordActivity.launch(mContext);
                    break;
                case R.id.fragment_tool_iv_pic_text: //图片识别
                    if (DataStore.isVipEnabled()) {
                        if (SessionStore.instance.isMember()) {
                            PictureToTextActivity.start(mContext);
                        } else {
                            MemberCenterActivity.start(mContext);
                        }
                    } else {
                        PictureToTextActivity.start(mContext);
                    }
                    break;
                case R.id.fragment_tool_iv_video_mute://视频消音
                    // Video mute has no membership check, only the login check above.
                    VideoMuteActivity.start(mContext);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment becomes visible, because show and hide transactions do not
        // call onResume; it repeats the card refresh done there.
        if (!hidden) {
            if (!DataStore.isVipEnabled()) {
                mOpenVipCard.setVisibility(View.GONE);
            } else {
                mOpenVipCard.setVisibility(View.VISIBLE);
                // vip_open is a format string. For non-members it is filled with the vip_open_hint
                // text and for members with the renew-membership text, and the same choice sets
                // the button label on the next line.
                mTvOpenVipDes.setText(!SessionStore.instance.isMember() ? String.format(getString(R.string.vip_open), getString(R.string.vip_open_hint)) : String.format(getString(R.string.vip_open), "续费会员"));
                mTvOpenVip.setText(!SessionStore.instance.isMember() ? getString(R.string.vip_open_hint) : "续费会员");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same refresh as in onHiddenChanged, covering a return through resume; the two blocks
        // must be kept in step.
        if (!DataStore.isVipEnabled()) {
            mOpenVipCard.setVisibility(View.GONE);
        } else {
            mOpenVipCard.setVisibility(View.VISIBLE);
            mTvOpenVipDes.setText(!SessionStore.instance.isMember() ? String.format(getString(R.string.vip_open), getString(R.string.vip_open_hint)) : String.format(getString(R.string.vip_open), "续费会员"));
            mTvOpenVip.setText(!SessionStore.instance.isMember() ? getString(R.string.vip_open_hint) : "续费会员");
        }
    }

    /**
     * ToolFragment_ViewBinding's constructor sets these fields and its unbind sets them back to
     * null, so they can only be used between those two calls.
     */
    @BindView(R.id.fragment_tool_card_open_vip)
    View mOpenVipCard;
    @BindView(R.id.fragment_tool_tv_open_vip_des)
    TextView mTvOpenVipDes;
    @BindView(R.id.fragment_tool_tv_open_vip)
    TextView mTvOpenVip;
}
