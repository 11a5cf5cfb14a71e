/*
 * Wires MemberCenterActivity's thirteen annotated fields to views found by id in the layout root.
 * Taps on the Alipay row, the WeChat row and the pay button are sent to the activity's single
 * btnOnclick through debouncing listeners. Those three clickable views are also kept here so
 * unbind can detach their listeners after nulling the fields. The bindings must exist before
 * initViews or initData touch any field, and unbind may run only once.
 */
package com.lanrilia.voice2text3.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  private MemberCenterActivity target;

  private View viewAlipay;

  private View viewWeXinPay;

  private View viewBtnToPay;

  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredView(source, R.id.back_icon, "field 'mBackIcon'");
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mTvNoMember = Utils.findRequiredViewAsType(source, R.id.tv_noMember, "field 'mTvNoMember'", TextView.class);
    target.mRvPlan = Utils.findRequiredViewAsType(source, R.id.rv_plan, "field 'mRvPlan'", RecyclerView.class);
    // This view is both an activity field and a click source, so it is stored on the target and
    // kept here. The description string names both roles for the lookup error.
    view = Utils.findRequiredView(source, R.id.alipay, "field 'mAliPay' and method 'btnOnclick'");
    target.mAliPay = view;
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_xin_pay, "field 'mWeiXinPay' and method 'btnOnclick'");
    target.mWeiXinPay = view;
    viewWeXinPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    target.mIvAliPay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'mIvAliPay'", ImageView.class);
    target.mIvWeiXinPay = Utils.findRequiredViewAsType(source, R.id.iv_we_xin_pay, "field 'mIvWeiXinPay'", ImageView.class);
    target.mTvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'mTvPayment'", TextView.class);
    target.mTvReduced = Utils.findRequiredViewAsType(source, R.id.tv_reduced, "field 'mTvReduced'", TextView.class);
    target.mRvRights = Utils.findRequiredViewAsType(source, R.id.rv_rights, "field 'mRvRights'", RecyclerView.class);
    // The pay button is not a field of the activity, so only this binding holds it, and only for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_to_pay, "method 'btnOnclick'");
    viewBtnToPay = view;
    // All three listeners forward to the same btnOnclick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberCenterActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mBackIcon = null;
    target.mUserName = null;
    target.mUserAvatar = null;
    target.mTvNoMember = null;
    target.mRvPlan = null;
    target.mAliPay = null;
    target.mWeiXinPay = null;
    target.mIvAliPay = null;
    target.mIvWeiXinPay = null;
    target.mTvPayment = null;
    target.mTvReduced = null;
    target.mRvRights = null;

    // Each of the three listeners is cleared, so none of the views still leads back to the
    // released activity through the captured target.
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewWeXinPay.setOnClickListener(null);
    viewWeXinPay = null;
    viewBtnToPay.setOnClickListener(null);
    viewBtnToPay = null;
  }
}
