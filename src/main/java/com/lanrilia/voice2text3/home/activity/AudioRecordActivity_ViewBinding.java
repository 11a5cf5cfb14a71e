/*
 * Connects the recording screen's layout views to fields on an AudioRecordActivity and routes
 * clicks on four views to its btnOnclick. The constructor looks up each required view by id; a
 * missing view, or a view of the wrong type, makes the lookup throw. unbind nulls the fields and
 * detaches the four listeners, and it throws if it is called a second time.
 */
package com.lanrilia.voice2text3.home.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.home.audiorecord.WaveView;

public class AudioRecordActivity_ViewBinding implements Unbinder {
  private AudioRecordActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View transformStartView;

  private View transformIvView;

  private View voiceCancelView;

  private View renameView;

  public AudioRecordActivity_ViewBinding(AudioRecordActivity target, View source) {
    this.target = target;

    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'mBackIcon'", ImageView.class);
    // transform_start is stored as a plain View, with no cast.
    View view = Utils.findRequiredView(source, R.id.transform_start, "field 'mTransformStart' and method 'btnOnclick'");
    target.mTransformStart = view;
    transformStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    // The control panel is bound for visibility changes only and gets no listener.
    target.mTransformControl = Utils.findRequiredView(source, R.id.transform_control, "field 'mTransformControl'");
    view = Utils.findRequiredView(source, R.id.iv_transform, "field 'mIvTransform' and method 'btnOnclick'");
    target.mIvTransform = Utils.castView(view, R.id.iv_transform, "field 'mIvTransform'", ImageView.class);
    transformIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_cancel, "field 'mTvVoiceCancel' and method 'btnOnclick'");
    target.mTvVoiceCancel = Utils.castView(view, R.id.tv_voice_cancel, "field 'mTvVoiceCancel'", TextView.class);
    voiceCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", Chronometer.class);
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
    // The rename view has a click listener but no field on the activity, so it is held only by
    // renameView.
    view = Utils.findRequiredView(source, R.id.tv_voice_rename, "method 'btnOnclick'");
    renameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AudioRecordActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mBackIcon = null;
    target.mTransformStart = null;
    target.mTransformControl = null;
    target.mIvTransform = null;
    target.mTvVoiceCancel = null;
    target.mTvTime = null;
    target.mWaveView = null;

    // Each listener is removed before its reference is dropped, so no stale click can reach the
    // activity.
    transformStartView.setOnClickListener(null);
    transformStartView = null;
    transformIvView.setOnClickListener(null);
    transformIvView = null;
    voiceCancelView.setOnClickListener(null);
    voiceCancelView = null;
    renameView.setOnClickListener(null);
    renameView = null;
  }
}
