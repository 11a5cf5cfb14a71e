/*
 * Runs the membership purchase screen. It shows the user's name, avatar and member label from
 * DataStore, a three-column grid of plans and a four-column grid of rights, and lets the user pick
 * a plan and a payment type. initData builds the lists and adapters before asking the presenter
 * for plans, the payment switch and rights, which come back through showPlans, showPaySwitch and
 * showRights. The pay button reads the shared selectedPlan and payType to request an order, which
 * startAlipay or startWxPay then pay. On success the DataStore member flag is set and the screen
 * closes.
 */
package com.lanrilia.voice2text3.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.AppControlInfo;
import com.lanrilia.voice2text3.base.entity.MemberInfo;
import com.lanrilia.voice2text3.base.entity.MemberPlanData;
import com.lanrilia.voice2text3.base.entity.MemberRightsData;
import com.lanrilia.voice2text3.mine.adapter.MemberPlanAdapter;
import com.lanrilia.voice2text3.mine.adapter.MemberRightsAdapter;
import com.lanrilia.voice2text3.pay.PayType;
import com.lanrilia.voice2text3.pay.alipay.AlipayBean;
import com.lanrilia.voice2text3.pay.alipay.AlipayHelp;
import com.lanrilia.voice2text3.pay.wxpay.WxPayBean;
import com.lanrilia.voice2text3.pay.wxpay.WxPayHelp;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import view.MemberCenterView;
import app.presenter.PayPresenter;
import app.session.DataStore;
import app.session.SessionStore;
import app.util.ClickThrottle;
import callback.PayCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 会员中心
 */
public class MemberCenterActivity extends BaseActivity<PayPresenter> implements
    MemberCenterView {

  @BindView(R.id.top_title)
  TextView mTopTitle;
  @BindView(R.id.back_icon)
  View mBackIcon;
  @BindView(R.id.user_name)
  TextView mUserName;
  @BindView(R.id.user_avatar)
  ImageView mUserAvatar;
  @BindView(R.id.tv_noMember)
  TextView mTvNoMember;

  @BindView(R.id.rv_plan)
  RecyclerView mRvPlan;
  @BindView(R.id.alipay)
  View mAliPay;
  @BindView(R.id.we_xin_pay)
  View mWeiXinPay;
  @BindView(R.id.iv_alipay)
  ImageView mIvAliPay;
  @BindView(R.id.iv_we_xin_pay)
  ImageView mIvWeiXinPay;
  @BindView(R.id.tv_payment)
  TextView mTvPayment;
  @BindView(R.id.tv_reduced)
  TextView mTvReduced;
  @BindView(R.id.rv_rights)
  RecyclerView mRvRights;

  private MemberPlanAdapter planAdapter;
  /**
   * The same list instance is refilled by showPlans and edited by onPlanSelected. initData creates
   * it before building the adapter around it.
   */
  private List<MemberPlanData> planList;
  /**
   * Null until a plan is preselected or tapped; the pay button ignores taps while it is null.
   */
  private MemberPlanData selectedPlan;
  /**
   * Starts as Alipay, and btnOnclick only replaces it with another non-null type.
   */
  private PayType payType = PayType.ALIPAY; //默认支付宝支付
  private List<MemberRightsData> rightsList;//会员权益
  private MemberRightsAdapter rightsAdapter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_member_center;
  }

  @Override
  public void initViews() {
    bindBackClick();
    QMUIStatusBarHelper.setStatusBarLightMode(this);
  }

  @Override
  protected PayPresenter createPresenter() {
    return new PayPresenter(this, this);
  }

  @Override
  public void showPaySwitch(AppControlInfo appControlInfo) {
    if (appControlInfo == null) return;

    // Only the exact string "1" turns the switch on. Any other value, null included, hides both
    // payment rows, since both share one visibility. The raw value is also stored in DataStore.
    boolean isWeiXinPay = TextUtils.equals("1", appControlInfo.getPaySwitch());
    DataStore.setPaySwitch(appControlInfo.getPaySwitch());
    mWeiXinPay.setVisibility(isWeiXinPay ? View.VISIBLE : View.GONE);
    mAliPay.setVisibility(isWeiXinPay ? View.VISIBLE : View.GONE);
  }

  @OnClick({R.id.alipay, R.id.we_xin_pay, R.id.btn_to_pay})
  void btnOnclick(View btn) {
    int id = btn.getId();
    switch (id) {
      case R.id.alipay:
        // The two rows swap icons, so the chosen row gets icon_select_grey and the other gets
        // ic_select_stroke.
        mIvAliPay.setImageResource(R.mipmap.icon_select_grey);
        mIvWeiXinPay.setImageResource(R.mipmap.ic_select_stroke);
        payType = PayType.ALIPAY;
        break;
      case R.id.we_xin_pay:
        mIvAliPay.setImageResource(R.mipmap.ic_select_stroke);
        mIvWeiXinPay.setImageResource(R.mipmap.icon_select_grey);
        payType = PayType.WXPAY;
        break;
      case R.id.btn_to_pay:
        // Fast repeat taps, and taps before any plan is chosen, are dropped without a message.
        if (ClickThrottle.getInstance().isFastClick() || selectedPlan == null) return;
        if (payType == null) {
          showToast("请选择支付方式！");
          return;
        }

        // The order is requested by plan id; startAlipay and startWxPay are the view callbacks
        // that receive the resulting order.
        if (payType == PayType.ALIPAY) {
          mPresenter.requestAlipayOrder(selectedPlan.getPlanId());
        } else if (payType == PayType.WXPAY) {
          mPresenter.requestWxPayOrder(selectedPlan.getPlanId());
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void startAlipay(AlipayBean bean) {
    AlipayHelp alipayHelp = new AlipayHelp();
    // Only the order's pay body goes to the Alipay helper. Success sets the local member flag and
    // closes the screen; failure only shows the message and keeps the screen open for another try.
    alipayHelp.startPay(this, bean.getPayBody(), new PayCallback() {
      @Override
      public void onSuccess(String msg) {
        showToast(msg);
        DataStore.INSTANCE.setMember(true);
        finish();
      }

      @Override
      public void onFailure(String resultStatus, String msg) {
        showToast(msg);
      }
    });
  }

  @Override
  public void showRights(List<MemberRightsData> rights) {
    if (rightsList == null) {
      rightsList = new ArrayList<>();
    }
    // Clears and refills the list the adapter was built with, so a notify is enough to redraw.
    rightsList.clear();
    rightsList.addAll(rights);

    if (rightsAdapter != null) {
      rightsAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showPlans(List<MemberPlanData> plans) {
    if (planList == null) {
      planList = new ArrayList<>();
    }
    planList.clear();
    planList.addAll(plans);
    // With two or more plans, the second one (index 1) is preselected and priced; with three
    // plans, for example, plans[1] gets the select flag. With zero or one plan nothing is chosen
    // and the price texts stay as they were.
    if (this.planList != null && this.planList.size() > 1) {
      this.planList.get(1).setSelect(true);
      selectedPlan = this.planList.get(1);
      updatePriceText();
    }

    if (planAdapter != null) {
      planAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void startWxPay(WxPayBean data) {
    WxPayHelp wxPayHelp = new WxPayHelp();
    // Mirrors startAlipay, but the whole order bean goes to the WeChat helper.
    wxPayHelp.pay(this, data, new PayCallback() {
      @Override
      public void onSuccess(String msg) {
        showToast(msg);
        DataStore.INSTANCE.setMember(true);
        finish();
      }

      @Override
      public void onFailure(String result, String msg) {
        showToast(msg);
      }
    });
  }

  @Override
  public void initData() {
    // The label comes from the separate isMember flag, so a non-member sees the no-member text
    // whatever memberType holds.
    MemberInfo userInfo = DataStore.INSTANCE.getUserInfo();
    mUserName.setText(userInfo.getUserName());
    Glide.with(this)
        .load(userInfo.getAvatar())
        .placeholder(R.mipmap.ic_avatar_default)
        .circleCrop()
        .into(mUserAvatar);

    //用户类型 00普通用户   02高级   03超级   04体验
    if (DataStore.INSTANCE.isMember()) {
      mTvNoMember.setText(getMemberTypeName(userInfo));
    } else {
      mTvNoMember.setText(getString(R.string.text_no_member));
    }

    //初始化会员套餐列表
    GridLayoutManager planLManager = new GridLayoutManager(this, 3);
    mRvPlan.setLayoutManager(planLManager);
    planList = new ArrayList<>();
    planAdapter = new MemberPlanAdapter(planList, this);
    mRvPlan.setAdapter(planAdapter);
    planAdapter.setOnItemClickListener((adapter, view, position) -> {
      onPlanSelected(adapter, view, position);
    });

    //初始化会员权限列表
    initRightsList();

    // Three separate requests fill the plans, the payment switch and the rights.
    if (mPresenter != null) {
      mPresenter.requestMemberPlans();
      mPresenter.requestAppControlInfo();
      mPresenter.requestMemberRights();
    }
  }

  /**
   * 获取用户类型名称
   */
  private String getMemberTypeName(MemberInfo userInfo) {
    // A null user gets the ordinary label.
    if (userInfo == null) return "普通会员";

    //用户类型 00普通用户   02高级   03超级   04体验
    String memberType = userInfo.getMemberType();
    // Codes "02", "03" and "04" map to their labels; "00" and any other code fall through to the
    // ordinary label.
    switch (memberType) {
      case "02":
        return "高级会员";
      case "03":
        return "超级会员";
      case "04":
        return "体验会员";
    }
    return "普通会员";
  }

  private void initRightsList() {
    //初始化会员权限列表
    GridLayoutManager lManager = new GridLayoutManager(this, 4);
    mRvRights.setLayoutManager(lManager);
    this.rightsList = new ArrayList<>();
    rightsAdapter = new MemberRightsAdapter(this.rightsList);
    mRvRights.setAdapter(rightsAdapter);
  }

  private void onPlanSelected(BaseQuickAdapter adapter, View view, int position) {
    // Every plan's flag is cleared and only the tapped position is set, so exactly one plan stays
    // marked. The whole grid is then redrawn.
    for (int i = 0; i < planList.size(); i++) {
      planList.get(i).setSelect(false);
      if (position == i) {
        planList.get(i).setSelect(true);
      }
    }
    adapter.notifyDataSetChanged();

    selectedPlan = planList.get(position);
    updatePriceText();
  }

  private void onBackClick(View v) {
    onBackPressed();
  }

  /**
   * 更新
   */

  private void updatePriceText() {

    //真实支付金额

    if (selectedPlan.getActualPrice() != null) {

      // Callers set selectedPlan before calling, because this method reads it without a null
      // check.
      mTvPayment.setText(String.format(getString(R.string.text_member_payment), selectedPlan.getActualPrice()));

    } else {

      // A missing actual price fills the payment template with an empty string instead of a
      // number.
      mTvPayment.setText(String.format(getString(R.string.text_member_payment), ""));

    }

    //原价减真实金额则是优惠的金额

    if (selectedPlan.getProposedPrice() == null || selectedPlan.getActualPrice() == null) {

      // If either price is missing, the saving template gets an empty string.
      mTvReduced.setText(String.format(getString(R.string.text_member_reduced), ""));

    } else {

      // The saving is the proposed price minus the actual price; for example, proposed 30 and
      // actual 25 shows 5.
      mTvReduced.setText(String.format(getString(R.string.text_member_reduced), selectedPlan.getProposedPrice().subtract(selectedPlan.getActualPrice())));

    }

  }

  private void bindBackClick(){

    mBackIcon.setOnClickListener(this::onBackClick);

  }

  public static void start(Context context) {
    Intent intent = new Intent(context, MemberCenterActivity.class);
    context.startActivity(intent);

  }

}
