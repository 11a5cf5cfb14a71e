/*
 * Connects ToolFragment to its inflated layout in the ButterKnife manner. The constructor finds
 * each view by id, stores three of them in the fragment's fields, and gives ten views a click
 * listener that forwards to btnOnclick. Each clickable view is also kept in a field of its own so
 * unbind can later remove its listener. unbind may run only once after construction; it drops the
 * fragment reference, clears the fragment's fields and detaches every listener.
 */
package com.lanrilia.voice2text3.tool.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class ToolFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, which becomes null after unbind; that is how a second unbind is detected.
   */
  private ToolFragment fragment;

  private View openVipView;
  private View textToAudioView;
  private View pictureToTextView;
  private View videoExtractAudioView;
  private View audioConvertView3;
  private View audioConvertView4;
  private View audioConvertView1;
  private View audioRecordView;
  private View audioConvertView2;
  private View videoMuteView;

  /**
   * findRequiredView throws if an id is missing from source, so a layout that lacks any of these
   * views fails here at bind time instead of at first use.
   */
  public ToolFragment_ViewBinding(ToolFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    fragment.mOpenVipCard = Utils.findRequiredView(source, R.id.fragment_tool_card_open_vip, "field 'mOpenVipCard'");
    fragment.mTvOpenVipDes = Utils.findRequiredViewAsType(source, R.id.fragment_tool_tv_open_vip_des, "field 'mTvOpenVipDes'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast to
    // TextView; the description string names both uses so the error message can report either one.
    view = Utils.findRequiredView(source, R.id.fragment_tool_tv_open_vip, "field 'mTvOpenVip' and method 'btnOnclick'");
    fragment.mTvOpenVip = Utils.castView(view, R.id.fragment_tool_tv_open_vip, "field 'mTvOpenVip'", TextView.class);
    openVipView = view;
    // The debouncing listener ignores further clicks until the frame after a handled one, so a
    // quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.btnOnclick(p0);
      }
    });
    // The remaining nine views are click targets only; each is saved in this class because the
    // fragment keeps no field for it, and unbind needs the reference.
    view = Utils.findRequiredView(source, R.id.fragment_tool_card_txt_dfh, "method 'btnOnclick'");
    textToAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tool_iv_pic_text, "method 'btnOnclick'");
    pictureToTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tool_iv_video_audio, "method 'btnOnclick'");
    videoExtractAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tool_card_dfh_txt, "method 'btnOnclick'");
    audioConvertView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tool_card_dfh_jx, "method 'btnOnclick'");
    audioConvertView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tool_iv_audio_to_txt, "method 'btnOnclick'");
    audioConvertView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tool_iv_record, "method 'btnOnclick'");
    audioRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tool_iv_video_to_txt, "method 'btnOnclick'");
    audioConvertView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tool_iv_video_mute, "method 'btnOnclick'");
    videoMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.btnOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToolFragment target = this.fragment;
    // Clearing this.fragment first means any later call finds null and throws, so the bindings are
    // released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling the fragment's fields stops it from holding on to views of a layout that is being
    // torn down.
    target.mOpenVipCard = null;
    target.mTvOpenVipDes = null;
    target.mTvOpenVip = null;

    // Each listener captures the fragment to call btnOnclick, so removing it lets the fragment be
    // freed even if the views live on.
    openVipView.setOnClickListener(null);
    openVipView = null;
    textToAudioView.setOnClickListener(null);
    textToAudioView = null;
    pictureToTextView.setOnClickListener(null);
    pictureToTextView = null;
    videoExtractAudioView.setOnClickListener(null);
    videoExtractAudioView = null;
    audioConvertView3.setOnClickListener(null);
    audioConvertView3 = null;
    audioConvertView4.setOnClickListener(null);
    audioConvertView4 = null;
    audioConvertView1.setOnClickListener(null);
    audioConvertView1 = null;
    audioRecordView.setOnClickListener(null);
    audioRecordView = null;
    audioConvertView2.setOnClickListener(null);
    audioConvertView2 = null;
    videoMuteView.setOnClickListener(null);
    videoMuteView = null;
  }
}
