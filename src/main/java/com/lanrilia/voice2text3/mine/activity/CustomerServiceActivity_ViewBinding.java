/*
 * Wires CustomerServiceActivity's annotated fields to views found by id in the given layout root,
 * and routes taps on the save button to btnOnclick. unbind undoes both steps. The constructor must
 * run before the activity touches those fields, and unbind may run only once.
 */
package com.lanrilia.voice2text3.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  private View viewBtnSaveQr;

  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredView(source, R.id.back_icon, "field 'mBackIcon'");
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    // Kept in a field only so unbind can later detach the listener; taps reach btnOnclick through
    // a debouncing listener.
    view = Utils.findRequiredView(source, R.id.btn_save_qr, "method 'btnOnclick'");
    viewBtnSaveQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mBackIcon = null;
    target.mIvQrcode = null;

    viewBtnSaveQr.setOnClickListener(null);
    viewBtnSaveQr = null;
  }
}
