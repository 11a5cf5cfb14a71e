/*
 * Connects PictureToTextActivity's layout to its fields and its click handling. The constructor
 * looks up each required view in source, stores five of them in the activity's fields, and routes
 * clicks from six views to the single btnOnclick method. The binding keeps its own reference to
 * every clickable view so that unbind can detach the listeners later, and unbind may run only
 * once.
 */
package com.lanrilia.voice2text3.tool.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class PictureToTextActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private PictureToTextActivity target;

  /**
   * These six fields hold the clickable views so that unbind can remove their listeners, because
   * the album, file, paste and scan views are not stored on the activity at all.
   */
  private View tvRightView;

  private View tvConfirmView;

  private View albumView;

  private View fileView;

  private View pasteView;

  private View scanView;

  /**
   * If any id looked up here is missing from source, the lookup throws an exception that names the
   * field or method from its description string, so the layout must contain every one of these
   * ids.
   */
  public PictureToTextActivity_ViewBinding(final PictureToTextActivity target, View source) {
    this.target = target;

    View view;
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.mBackIcon, "field 'mBackIcon'", ImageView.class);
    // tvRight is both a field and a click source, so it is found once as a plain View and then
    // cast to TextView for the field, while the raw view receives the listener.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'btnOnclick'");
    target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one. Every bound view forwards to btnOnclick, which must tell the views apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.mIvPicture, "field 'mIvPicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvconfirm, "field 'mTvconfirm' and method 'btnOnclick'");
    target.mTvconfirm = Utils.castView(view, R.id.tvconfirm, "field 'mTvconfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_album, "method 'btnOnclick'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFile, "method 'btnOnclick'");
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPaste, "method 'btnOnclick'");
    pasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgScan, "method 'btnOnclick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PictureToTextActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mBackIcon = null;
    target.mTvRight = null;
    target.mIvPicture = null;
    target.mTvconfirm = null;

    // The anonymous listeners capture the activity, so they are removed from the retained views
    // before those references are dropped.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    fileView.setOnClickListener(null);
    fileView = null;
    pasteView.setOnClickListener(null);
    pasteView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
