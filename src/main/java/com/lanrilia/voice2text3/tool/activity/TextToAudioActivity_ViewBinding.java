/*
 * Connects TextToAudioActivity's annotated fields to views found in the source view and gives each
 * of the five clickable ids a DebouncingOnClickListener that forwards to btnOnclick. References to
 * the clickable views are kept so that unbind can detach their listeners. unbind can run only
 * once: it clears the target first, so a second call throws.
 */
package com.lanrilia.voice2text3.tool.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class TextToAudioActivity_ViewBinding implements Unbinder {
  private TextToAudioActivity target;

  private View viewIvZoom;

  private View viewTvConfirm;

  private View viewLayoutVoice;

  private View viewTvSpeed;

  private View viewTvPlay;

  /**
   * Each findRequired lookup throws if the id is missing or has the wrong type; the message
   * strings name the field or method that needed it, for that error.
   */
  public TextToAudioActivity_ViewBinding(final TextToAudioActivity target, View source) {
    this.target = target;

    View view;
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'mBackIcon'", ImageView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'mRightIcon'", ImageView.class);
    target.mTvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTvTextNum'", TextView.class);
    // iv_zoom is both a field and a click target, so it is looked up once, cast for the field, and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_zoom, "field 'mIvZoom' and method 'btnOnclick'");
    target.mIvZoom = Utils.castView(view, R.id.iv_zoom, "field 'mIvZoom'", ImageView.class);
    viewIvZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", EditText.class);
    target.mTvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'mTvVoice'", TextView.class);
    target.mTvProgressTime = Utils.findRequiredViewAsType(source, R.id.tv_progress_time, "field 'mTvProgressTime'", TextView.class);
    target.mTvProgressTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_progress_time_total, "field 'mTvProgressTimeTotal'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mTvTopTime = Utils.findRequiredViewAsType(source, R.id.tv_top_time, "field 'mTvTopTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'btnOnclick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    // layout_voice, tv_speed and tv_play have no fields in the activity; only their listeners are
    // bound and kept.
    view = Utils.findRequiredView(source, R.id.layout_voice, "method 'btnOnclick'");
    viewLayoutVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed, "method 'btnOnclick'");
    viewTvSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play, "method 'btnOnclick'");
    viewTvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TextToAudioActivity target = this.target;
    // The target reference is cleared before the fields, which is what makes a repeated call fail
    // with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mBackIcon = null;
    target.mRightIcon = null;
    target.mTvTextNum = null;
    target.mIvZoom = null;
    target.mIvVoice = null;
    target.mTvText = null;
    target.mTvVoice = null;
    target.mTvProgressTime = null;
    target.mTvProgressTimeTotal = null;
    target.mSeekBar = null;
    target.mTvTopTime = null;
    target.mTvConfirm = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // forwarding callbacks.
    viewIvZoom.setOnClickListener(null);
    viewIvZoom = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLayoutVoice.setOnClickListener(null);
    viewLayoutVoice = null;
    viewTvSpeed.setOnClickListener(null);
    viewTvSpeed = null;
    viewTvPlay.setOnClickListener(null);
    viewTvPlay = null;
  }
}
