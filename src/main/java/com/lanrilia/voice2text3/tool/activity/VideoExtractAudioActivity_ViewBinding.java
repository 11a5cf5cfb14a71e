/*
 * Connects the activity's annotated fields and click handler to its layout, in the form of
 * ButterKnife's generated binding. The constructor looks up each required view in source, casts it
 * into the matching target field, and gives the six clickable views a debouncing listener that
 * forwards to btnOnclick. Those views are also kept in private fields so unbind can detach the
 * listeners after clearing the target's fields.
 */
package com.lanrilia.voice2text3.tool.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

import io.microshow.rxffmpeg.player.RxFFmpegPlayerView;

public class VideoExtractAudioActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private VideoExtractAudioActivity target;

  private View viewTvRight;

  private View viewTvMp3;

  private View viewTvWav;

  private View viewTvAac;

  private View viewTvM4a;

  private View viewTvConfirm;

  public VideoExtractAudioActivity_ViewBinding(final VideoExtractAudioActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // has another type, so the layout must contain every bound id.
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'mBackIcon'", ImageView.class);
    // For clickable views the lookup and the cast are split so the same View can also receive the
    // listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'btnOnclick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap on
    // confirm starts extractAudio once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mp3, "field 'mTvMp3' and method 'btnOnclick'");
    target.mTvMp3 = Utils.castView(view, R.id.tv_mp3, "field 'mTvMp3'", TextView.class);
    viewTvMp3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wav, "field 'mTvWav' and method 'btnOnclick'");
    target.mTvWav = Utils.castView(view, R.id.tv_wav, "field 'mTvWav'", TextView.class);
    viewTvWav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_aac, "field 'mTvAac' and method 'btnOnclick'");
    target.mTvAac = Utils.castView(view, R.id.tv_aac, "field 'mTvAac'", TextView.class);
    viewTvAac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m4a, "field 'mTvm4a' and method 'btnOnclick'");
    target.mTvm4a = Utils.castView(view, R.id.tv_m4a, "field 'mTvm4a'", TextView.class);
    viewTvM4a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'btnOnclick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOnclick(clicked);
      }
    });
    // The player view has no click handler, so only its field is bound.
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", RxFFmpegPlayerView.class);
  }

  @Override
  public void unbind() {
    VideoExtractAudioActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mBackIcon = null;
    target.mTvRight = null;
    target.mTvMp3 = null;
    target.mTvWav = null;
    target.mTvAac = null;
    target.mTvm4a = null;
    target.mTvConfirm = null;
    target.mVideo = null;

    // Listeners are removed so the views no longer reach the activity through target.btnOnclick.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvMp3.setOnClickListener(null);
    viewTvMp3 = null;
    viewTvWav.setOnClickListener(null);
    viewTvWav = null;
    viewTvAac.setOnClickListener(null);
    viewTvAac = null;
    viewTvM4a.setOnClickListener(null);
    viewTvM4a = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
