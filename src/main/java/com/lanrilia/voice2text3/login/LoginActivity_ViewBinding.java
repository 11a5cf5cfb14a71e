/*
 * Connects LoginActivity's four annotated fields to views found under the given root and routes
 * clicks on six views to btnOnclick, which chooses its action from the clicked view's id. The
 * constructor does every lookup and listener setup, and unbind reverses it once, clearing the
 * fields and all six listeners.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each click view has its own field so unbind can remove its listener; none of them is a field
   * on the activity.
   */
  private View viewRegister;

  private View viewForget;

  private View viewLogin;

  private View viewUserAgreement;

  private View viewPrivacy;

  private View viewBack;

  /**
   * A missing required view makes the Utils lookups throw, with the quoted description naming the
   * field or method in the message.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The four field lookups come first; the six click views after them each get an identical
    // listener that forwards to btnOnclick.
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", EditText.class);
    target.mTvPassWord = Utils.findRequiredViewAsType(source, R.id.tv_pass_word, "field 'mTvPassWord'", EditText.class);
    target.mCkAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCkAgree'", CheckBox.class);
    target.mTvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome_word, "field 'mTvWelcome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'btnOnclick'");
    viewRegister = view;
    // Clicks pass ButterKnife's debouncing listener before reaching btnOnclick, where
    // ClickThrottle filters them again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_play, "method 'btnOnclick'");
    viewForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'btnOnclick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yhxy, "method 'btnOnclick'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system_agreement, "method 'btnOnclick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'btnOnclick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four bound fields are cleared; other activity state is left as it is.
    target.mTvPhoneNumber = null;
    target.mTvPassWord = null;
    target.mCkAgree = null;
    target.mTvWelcome = null;

    // Removing each listener drops the anonymous object that holds the activity as target.
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewForget.setOnClickListener(null);
    viewForget = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
