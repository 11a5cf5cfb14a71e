/*
 * Wires the video-mute screen's views into VideoMuteActivity through ButterKnife. The constructor
 * finds each view by id under the given root and stores it in the activity's field. It sends
 * clicks on the four tappable text views to the activity's btnOnclick. Those four views are also
 * kept in fields here, so unbind can remove their listeners after clearing the activity's fields.
 * The constructor must run before the activity uses any bound field, and unbind can run only once.
 */
package com.lanrilia.voice2text3.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

import io.microshow.rxffmpeg.player.RxFFmpegPlayerView;

public class VideoMuteActivity_ViewBinding implements Unbinder {
  private VideoMuteActivity target;

  private View tvRightView;

  private View tvOpenVoiceView;

  private View tvCloseVoiceView;

  private View tvConfirmView;

  /**
   * A missing id, or a view of the wrong type, makes the lookup throw with the description string
   * naming the field. A layout that lacks one of these ids therefore fails here instead of leaving
   * a null field to break later.
   */
  public VideoMuteActivity_ViewBinding(final VideoMuteActivity target, View source) {
    this.target = target;

    View view;
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'btnOnclick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap reaches btnOnclick
    // once. All four views share btnOnclick, which can tell them apart by the passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_voice, "field 'mTvOpenVoice' and method 'btnOnclick'");
    target.mTvOpenVoice = Utils.castView(view, R.id.tv_open_voice, "field 'mTvOpenVoice'", TextView.class);
    tvOpenVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_voice, "field 'mTvCloseVoice' and method 'btnOnclick'");
    target.mTvCloseVoice = Utils.castView(view, R.id.tv_close_voice, "field 'mTvCloseVoice'", TextView.class);
    tvCloseVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'btnOnclick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    // The player view is bound for field access only and gets no click handling.
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'mVideo'", RxFFmpegPlayerView.class);
  }

  @Override
  public void unbind() {
    VideoMuteActivity target = this.target;
    // A second call finds target already null and throws instead of working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mBackIcon = null;
    target.mTvRight = null;
    target.mTvOpenVoice = null;
    target.mTvCloseVoice = null;
    target.mTvConfirm = null;
    target.mVideo = null;

    // Listeners are removed so these views stop holding callbacks that reference the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvOpenVoiceView.setOnClickListener(null);
    tvOpenVoiceView = null;
    tvCloseVoiceView.setOnClickListener(null);
    tvCloseVoiceView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
