/*
 * Connects RegisterActivity's fields and click handling to views found under the given layout
 * root. The constructor assigns three input fields, a checkbox and a label to the activity, then
 * routes clicks on four views into btnOnclick. It keeps those four views so unbind can detach
 * their listeners. unbind may run only once after construction; a second call throws because
 * target is already null.
 */
package com.lanrilia.voice2text3.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; unbind uses its null state to detect a second call.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the three view fields
   * below.
   */
  private View registerView;

  private View privacyView;

  private View agreementView;

  private View backView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type, so layout edits must keep these ids and widget types.
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", EditText.class);
    target.mTvPassWord = Utils.findRequiredViewAsType(source, R.id.tv_pass_word, "field 'mTvPassWord'", EditText.class);
    target.mTvPassWordAg = Utils.findRequiredViewAsType(source, R.id.tv_pass_word_ag, "field 'mTvPassWordAg'", EditText.class);
    target.mCkAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCkAgree'", CheckBox.class);
    target.mTvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome_word, "field 'mTvWelcome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'btnOnclick'");
    registerView = view;
    // After a click, the debouncing listener ignores further clicks until the main thread
    // re-enables them, so a quick double tap calls btnOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    // All four clickable views share btnOnclick, which has to tell them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.regist_tv_submit, "method 'btnOnclick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yhxy, "method 'btnOnclick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'btnOnclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a repeated call fails at the check above instead of
    // touching views twice.
    this.target = null;

    target.mTvPhoneNumber = null;
    target.mTvPassWord = null;
    target.mTvPassWordAg = null;
    target.mCkAgree = null;
    target.mTvWelcome = null;

    // Removing the listeners drops the anonymous listeners, and with them their reference to the
    // activity, from views that may outlive it.
    registerView.setOnClickListener(null);
    registerView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
