/*
 * Connects ForgetPasswordActivity's annotated fields to views found under the given root and
 * routes clicks on the send-code and submit views to btnOnclick. The constructor does all lookups
 * and listener setup, and unbind undoes it once, clearing the activity's fields and both
 * listeners.
 */
package com.lanrilia.voice2text3.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Held only so unbind can remove the listener; the submit view is kept the same way because the
   * activity has no field for it.
   */
  private View viewSendCode;

  private View viewSubmit;

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", EditText.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", EditText.class);
    target.mTvPassWord = Utils.findRequiredViewAsType(source, R.id.tv_pass_word, "field 'mTvPassWord'", EditText.class);
    // One lookup serves both the field and the click listener, so the view is fetched untyped
    // first and cast separately for the field.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'btnOnclick'");
    target.mTvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
    viewSendCode = view;
    // Clicks pass ButterKnife's debouncing listener and then ClickThrottle inside btnOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    target.mTvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome_word, "field 'mTvWelcome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'btnOnclick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhoneNumber = null;
    target.mTvCode = null;
    target.mTvPassWord = null;
    target.mTvSendCode = null;
    target.mTvWelcome = null;

    // Removing the listeners drops the anonymous objects that hold the activity as target.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
