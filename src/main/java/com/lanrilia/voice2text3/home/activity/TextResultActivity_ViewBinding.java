/*
 * Connects TextResultActivity's annotated view fields and its click handler to the inflated
 * layout, and undoes this on unbind. The constructor looks up each required view by id, casting it
 * where the field has a specific type. For the eight clickable ids it adds a debouncing listener
 * that forwards to btnOnclick, and it keeps those views so unbind can remove the listeners later.
 * Unbind works once only: it clears the target reference first, then nulls the activity's fields
 * and detaches every listener.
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

public class TextResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses it to detect a second call.
   */
  private TextResultActivity target;

  /**
   * These button views are kept only so unbind can remove their click listeners.
   */
  private View copyView;
  private View exportTxtView;
  private View exportDocView;
  private View shareToView;
  private View ivForwardView;
  private View ivRewindView;
  private View ivPlayView;
  private View ivZoomView;

  /**
   * source is the root to search; each description string goes into the error Butterknife raises
   * when an id is missing or has the wrong type.
   */
  public TextResultActivity_ViewBinding(final TextResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.ti_tle, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'mBackIcon'", ImageView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'mRightIcon'", ImageView.class);
    // iv_zoom is both a field and a click target, so it is found once, cast into the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_zoom, "field 'mIvZoom' and method 'btnOnclick'");
    target.mIvZoom = Utils.castView(view, R.id.iv_zoom, "field 'mIvZoom'", ImageView.class);
    ivZoomView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so btnOnclick
    // doesn't run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    // These fields are plain View, so no cast is needed.
    target.mControlRootView = Utils.findRequiredView(source, R.id.control_root_view, "field 'mControlRootView'");
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mRootViewProgress = Utils.findRequiredView(source, R.id.rootView_progress, "field 'mRootViewProgress'");
    target.mRootViewPlay = Utils.findRequiredView(source, R.id.rootView_play, "field 'mRootViewPlay'");
    target.mViewTopTime = Utils.findRequiredView(source, R.id.rootView_top_time, "field 'mViewTopTime'");
    target.mTvTopTime = Utils.findRequiredViewAsType(source, R.id.tv_top_time, "field 'mTvTopTime'", Chronometer.class);
    target.mTextNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'mTextNum'", TextView.class);
    target.mTvProgressTime = Utils.findRequiredViewAsType(source, R.id.tv_progress_time, "field 'mTvProgressTime'", Chronometer.class);
    target.mTvProgressTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_progress_time_total, "field 'mTvProgressTimeTotal'", TextView.class);
    // Like iv_zoom, the play button is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'btnOnclick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    // The remaining buttons have no field; they are looked up only to get a listener.
    view = Utils.findRequiredView(source, R.id.tv_btn_copy, "method 'btnOnclick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_export_txt, "method 'btnOnclick'");
    exportTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_export_doc, "method 'btnOnclick'");
    exportDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_share_to, "method 'btnOnclick'");
    shareToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forward, "method 'btnOnclick'");
    ivForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rewind, "method 'btnOnclick'");
    ivRewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be nulled first; a null target means the
    // bindings are already cleared, so a second call throws.
    TextResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mBackIcon = null;
    target.mRightIcon = null;
    target.mIvZoom = null;
    target.mControlRootView = null;
    target.mTvResult = null;
    target.mRootViewProgress = null;
    target.mRootViewPlay = null;
    target.mViewTopTime = null;
    target.mTvTopTime = null;
    target.mTextNum = null;
    target.mTvProgressTime = null;
    target.mTvProgressTimeTotal = null;
    target.mIvPlay = null;
    target.mSeekBar = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    ivZoomView.setOnClickListener(null);
    ivZoomView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    exportTxtView.setOnClickListener(null);
    exportTxtView = null;
    exportDocView.setOnClickListener(null);
    exportDocView = null;
    shareToView.setOnClickListener(null);
    shareToView = null;
    ivForwardView.setOnClickListener(null);
    ivForwardView = null;
    ivRewindView.setOnClickListener(null);
    ivRewindView = null;
  }
}
