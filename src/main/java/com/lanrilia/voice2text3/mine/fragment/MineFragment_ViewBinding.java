/*
 * Wires MineFragment to its layout. Each view is looked up in the source view and must be present;
 * eight are stored in the fragment's fields. Twelve views get a debouncing click listener that
 * forwards to btnOnclick, and those twelve are also kept here. The constructor must run before the
 * fragment touches its view fields. unbind reverses the wiring by nulling the fragment's fields
 * and detaching every listener, and it may run only once.
 */
package com.lanrilia.voice2text3.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

/**
 * Created against the fragment's root view; each instance is undone by a single unbind call.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * Views holding a click listener are kept here so unbind can detach them; views that are only
   * bound to fields are not kept.
   */
  private View viewUserName;

  private View viewOpenVip;

  private View viewButtonOpenVip;

  private View viewUserAvatar;

  private View viewMember;

  private View viewClear;

  private View viewServiceAgreement;

  private View viewPrivacyStatement;

  private View viewFeedback;

  private View viewSetting;

  private View viewWxService;

  private View viewCustomerService;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field and method from this
    // description in the message.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mUserName' and method 'btnOnclick'");
    // castView throws if the found view is not a TextView, so the field type and the layout must
    // agree.
    target.mUserName = Utils.castView(view, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    viewUserName = view;
    // Each listener only forwards to btnOnclick, which switches on the view id.
    // DebouncingOnClickListener drops a click that comes before the previous one has finished
    // dispatching, and that block is shared across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'mOpenVip' and method 'btnOnclick'");
    target.mOpenVip = Utils.castView(view, R.id.tv_open_vip, "field 'mOpenVip'", TextView.class);
    viewOpenVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    // Views bound only to fields get no listener, so no reference to them is kept.
    target.mViewMemberInfo = Utils.findRequiredView(source, R.id.view_member_info, "field 'mViewMemberInfo'");
    // findRequiredViewAsType does the lookup and the type check in one call.
    target.mTvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_time_over, "field 'mTvOverTime'", TextView.class);
    target.mTvRenewal = Utils.findRequiredViewAsType(source, R.id.tv_renewal, "field 'mTvRenewal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_button_openVip, "field 'mTvButtonOpenVip' and method 'btnOnclick'");
    target.mTvButtonOpenVip = Utils.castView(view, R.id.tv_button_openVip, "field 'mTvButtonOpenVip'", TextView.class);
    viewButtonOpenVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    target.mOpenVipCard = Utils.findRequiredView(source, R.id.cv_open_vip, "field 'mOpenVipCard'");
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'mUserAvatar' and method 'btnOnclick'");
    target.mUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'mUserAvatar'", ImageView.class);
    viewUserAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    // From here on the views have click handlers but no fragment field.
    view = Utils.findRequiredView(source, R.id.item_mine_member, "method 'btnOnclick'");
    viewMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine_clear, "method 'btnOnclick'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine_service_agreement, "method 'btnOnclick'");
    viewServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine_privacy_statement, "method 'btnOnclick'");
    viewPrivacyStatement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine_feedback, "method 'btnOnclick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine_setting, "method 'btnOnclick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine_wx_service, "method 'btnOnclick'");
    viewWxService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_customer_service, "method 'btnOnclick'");
    viewCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above fails on any later call.
    this.target = null;

    // The fragment's view fields are nulled so it holds no views once its view is gone; using them
    // afterwards throws NullPointerException.
    target.mUserName = null;
    target.mOpenVip = null;
    target.mViewMemberInfo = null;
    target.mTvOverTime = null;
    target.mTvRenewal = null;
    target.mTvButtonOpenVip = null;
    target.mOpenVipCard = null;
    target.mUserAvatar = null;

    // Each listener refers to the fragment, so detaching them stops the views from keeping it
    // reachable.
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewOpenVip.setOnClickListener(null);
    viewOpenVip = null;
    viewButtonOpenVip.setOnClickListener(null);
    viewButtonOpenVip = null;
    viewUserAvatar.setOnClickListener(null);
    viewUserAvatar = null;
    viewMember.setOnClickListener(null);
    viewMember = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewServiceAgreement.setOnClickListener(null);
    viewServiceAgreement = null;
    viewPrivacyStatement.setOnClickListener(null);
    viewPrivacyStatement = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewWxService.setOnClickListener(null);
    viewWxService = null;
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
  }
}
