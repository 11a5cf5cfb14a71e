/*
 * Wires FeedbackActivity's five annotated fields to views found by id in the layout root, and
 * sends submit-button taps to btnOnclick through a debouncing listener. unbind clears the fields
 * and the listener, and it may run only once. The fields must be bound before initViews or
 * btnOnclick reads them.
 */
package com.lanrilia.voice2text3.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewBtnSubmit;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredView(source, R.id.back_icon, "field 'mBackIcon'");
    target.mTopRootView = Utils.findRequiredView(source, R.id.top_root_view, "field 'mTopRootView'");
    // The description field is looked up under the er_desc id, so that id must match the layout
    // exactly or the required lookup fails.
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.er_desc, "field 'mEtDesc'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'btnOnclick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mBackIcon = null;
    target.mTopRootView = null;
    target.mEtDesc = null;
    target.mEtEmail = null;

    // Removing the listener also removes the view's path back to the activity, because the
    // anonymous listener captures target.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
