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

/**
 * Binds TextResultActivity's views by id and routes eight clicks to btnOnclick. unbind reverses
 * this.
 */
public class TextResultActivity_ViewBinding implements Unbinder {
  private TextResultActivity target;

  /**
   * Each field keeps one clicked view so unbind can remove its listener. Views bound only as
   * fields are not kept here.
   */
  private View view2131296376;
  private View view2131296377;
  private View view2131296378;
  private View view2131296381;
  private View view2131296578;
  private View view2131296579;
  private View view2131296563;
  private View view2131296584;

  public TextResultActivity_ViewBinding(final TextResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.ti_tle, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'mBackIcon'", ImageView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'mRightIcon'", ImageView.class);
    // iv_zoom and iv_play are both a field and a click target, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.iv_zoom, "field 'mIvZoom' and method 'btnOnclick'");
    target.mIvZoom = Utils.castView(view, R.id.iv_zoom, "field 'mIvZoom'", ImageView.class);
    view2131296584 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // btnOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    // findRequiredView throws if the id is absent from the inflated layout, so every id bound here
    // must exist there.
    target.mControlRootView = Utils.findRequiredView(source, R.id.control_root_view, "field 'mControlRootView'");
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mRootViewProgress = Utils.findRequiredView(source, R.id.rootView_progress, "field 'mRootViewProgress'");
    target.mRootViewPlay = Utils.findRequiredView(source, R.id.rootView_play, "field 'mRootViewPlay'");
    target.mViewTopTime = Utils.findRequiredView(source, R.id.rootView_top_time, "field 'mViewTopTime'");
    target.mTvTopTime = Utils.findRequiredViewAsType(source, R.id.tv_top_time, "field 'mTvTopTime'", Chronometer.class);
    target.mTextNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'mTextNum'", TextView.class);
    target.mTvProgressTime = Utils.findRequiredViewAsType(source, R.id.tv_progress_time, "field 'mTvProgressTime'", Chronometer.class);
    target.mTvProgressTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_progress_time_total, "field 'mTvProgressTimeTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'btnOnclick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_copy, "method 'btnOnclick'");
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_export_txt, "method 'btnOnclick'");
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_export_doc, "method 'btnOnclick'");
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_share_to, "method 'btnOnclick'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forward, "method 'btnOnclick'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rewind, "method 'btnOnclick'");
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TextResultActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above fail on any later call.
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

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
  }
}
