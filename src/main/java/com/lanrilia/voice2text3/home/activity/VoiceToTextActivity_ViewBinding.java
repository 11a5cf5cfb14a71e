/*
 * Binds the voice-to-text screen's views into VoiceToTextActivity. The constructor finds each id
 * under the root view, assigns the activity's fields, and attaches debounced click listeners that
 * all call btnOnclick. Six views take clicks, and the three export buttons are kept only in this
 * class because the activity gets no field for them. Each clickable view is held here so unbind
 * can remove its listener after nulling the activity's fields. unbind throws if it runs twice.
 */
package com.lanrilia.voice2text3.home.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class VoiceToTextActivity_ViewBinding implements Unbinder {
  private VoiceToTextActivity target;

  private View transformStartView;

  private View ivTransformView;

  private View ivZoomView;

  private View exportTxtView;

  private View exportWordView;

  private View exportZipView;

  /**
   * Lookups throw when an id is absent or its view has the wrong type, with the description string
   * naming the field or method. Every id used here must therefore exist in the inflated layout.
   */
  public VoiceToTextActivity_ViewBinding(final VoiceToTextActivity target, View source) {
    this.target = target;

    View view;
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackIcon'", ImageView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mRightIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_transform_start, "field 'mTransformStart' and method 'btnOnclick'");
    // This view is assigned as a plain View with no cast, so any view type can sit under this id.
    target.mTransformStart = view;
    transformStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    // These three containers, and the control root and no-member tips views below, are bound as
    // plain View with no click handling.
    target.mTransformControl = Utils.findRequiredView(source, R.id.ll_transform_control, "field 'mTransformControl'");
    target.mTransformDefault = Utils.findRequiredView(source, R.id.ll_transform_default, "field 'mTransformDefault'");
    target.mTransformActive = Utils.findRequiredView(source, R.id.ll_transform_active, "field 'mTransformActive'");
    view = Utils.findRequiredView(source, R.id.iv_transform, "field 'mIvTransform' and method 'btnOnclick'");
    target.mIvTransform = Utils.castView(view, R.id.iv_transform, "field 'mIvTransform'", ImageView.class);
    ivTransformView = view;
    // Like every listener here, this one ignores a tap that follows another debounced tap too
    // closely, so a quick double tap reaches btnOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zoom, "field 'mIvZoom' and method 'btnOnclick'");
    target.mIvZoom = Utils.castView(view, R.id.iv_zoom, "field 'mIvZoom'", ImageView.class);
    ivZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    target.mControlRootView = Utils.findRequiredView(source, R.id.include_convert_control, "field 'mControlRootView'");
    target.mNoMemberTipsView = Utils.findRequiredView(source, R.id.fl_no_member_tips, "field 'mNoMemberTipsView'");
    target.mResultText = Utils.findRequiredViewAsType(source, R.id.et_transform_text, "field 'mResultText'", EditText.class);
    target.mTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTextNum'", TextView.class);
    target.mTvRemainderTime = Utils.findRequiredViewAsType(source, R.id.tv_remainder_time, "field 'mTvRemainderTime'", TextView.class);
    // The time display is typed as Chronometer, so the cast throws if the layout puts another view
    // type under this id.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", Chronometer.class);
    // The export buttons bind a method but no field, so their description names only btnOnclick.
    // The local fields are the only references to them that are used for cleanup.
    view = Utils.findRequiredView(source, R.id.tv_export_text2txt, "method 'btnOnclick'");
    exportTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_export_text2word, "method 'btnOnclick'");
    exportWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_export_text2zip, "method 'btnOnclick'");
    exportZipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceToTextActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of running again over nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mBackIcon = null;
    target.mRightIcon = null;
    target.mTransformStart = null;
    target.mTransformControl = null;
    target.mTransformDefault = null;
    target.mTransformActive = null;
    target.mIvTransform = null;
    target.mIvZoom = null;
    target.mControlRootView = null;
    target.mNoMemberTipsView = null;
    target.mResultText = null;
    target.mTextNum = null;
    target.mTvRemainderTime = null;
    target.mTvTime = null;

    // Listener removal comes after the activity's fields are nulled. It uses the views kept in
    // this class, which still hold the references the activity no longer has.
    transformStartView.setOnClickListener(null);
    transformStartView = null;
    ivTransformView.setOnClickListener(null);
    ivTransformView = null;
    ivZoomView.setOnClickListener(null);
    ivZoomView = null;
    exportTxtView.setOnClickListener(null);
    exportTxtView = null;
    exportWordView.setOnClickListener(null);
    exportWordView = null;
    exportZipView.setOnClickListener(null);
    exportZipView = null;
  }
}
