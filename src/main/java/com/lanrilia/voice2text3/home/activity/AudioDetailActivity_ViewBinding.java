/*
 * Connects the detail screen's layout views to fields on an AudioDetailActivity and sends clicks
 * on two of those views to its btnOnclick handler. The constructor looks up every view in the
 * given source by id; a missing view, or one of the wrong type, makes the Butter Knife Utils
 * lookup throw, with the quoted field description in its message. unbind undoes the work, clearing
 * the fields and removing the two click listeners. It may run only once, because a second call
 * finds target already null and throws.
 */
package com.lanrilia.voice2text3.home.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class AudioDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind; null here means the bindings were already cleared.
   */
  private AudioDetailActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the activity's fields
   * are nulled.
   */
  private View ivPlayView;

  private View tvStartTransformView;

  public AudioDetailActivity_ViewBinding(AudioDetailActivity target, View source) {
    this.target = target;

    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'mBackIcon'", ImageView.class);
    // Lookup and cast are done as separate steps because the untyped view is needed twice, once
    // for the cast field and once to hold the click listener.
    View view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'btnOnclick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    // Both clickable views forward to the same btnOnclick, which receives the clicked view and
    // must tell the two apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_start_transform, "field 'mTvStartTransform' and method 'btnOnclick'");
    target.mTvStartTransform = Utils.castView(view, R.id.tv_start_transform, "field 'mTvStartTransform'", TextView.class);
    tvStartTransformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    target.mTvAudioName = Utils.findRequiredViewAsType(source, R.id.tv_audio_name, "field 'mTvAudioName'", TextView.class);
    target.mTvAudioDuration = Utils.findRequiredViewAsType(source, R.id.tv_audio_duration, "field 'mTvAudioDuration'", TextView.class);
    target.mTvAudioSize = Utils.findRequiredViewAsType(source, R.id.tv_audio_size, "field 'mTvAudioSize'", TextView.class);
    target.mTvAudioFormat = Utils.findRequiredViewAsType(source, R.id.tv_audio_format, "field 'mTvAudioFormat'", TextView.class);
    target.mTvAvailableTime = Utils.findRequiredViewAsType(source, R.id.tv_available_time, "field 'mTvAvailableTime'", TextView.class);
    target.mTvUsedTime = Utils.findRequiredViewAsType(source, R.id.tv_used_time, "field 'mTvUsedTime'", TextView.class);
    // Despite the field's name, the view is checked and cast as a Chronometer, so the layout must
    // use one at this id.
    target.mTvProgressTime = Utils.findRequiredViewAsType(source, R.id.tv_progress_time, "field 'mTvProgressTime'", Chronometer.class);
    target.mTvProgressTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_progress_time_total, "field 'mTvProgressTimeTotal'", TextView.class);
    // Bound as a plain View with no type check or cast.
    target.mViewAvailableTime = Utils.findRequiredView(source, R.id.view_available_time, "field 'mViewAvailableTime'");
  }

  @Override
  public void unbind() {
    AudioDetailActivity target = this.target;
    // A second unbind call ends here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mBackIcon = null;
    target.mIvPlay = null;
    target.mSeekBar = null;
    target.mTvStartTransform = null;
    target.mTvAudioName = null;
    target.mTvAudioDuration = null;
    target.mTvAudioSize = null;
    target.mTvAudioFormat = null;
    target.mTvAvailableTime = null;
    target.mTvUsedTime = null;
    target.mTvProgressTime = null;
    target.mTvProgressTimeTotal = null;
    target.mViewAvailableTime = null;

    // Listeners are removed here so the views no longer call back into the activity after
    // unbinding.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvStartTransformView.setOnClickListener(null);
    tvStartTransformView = null;
  }
}
