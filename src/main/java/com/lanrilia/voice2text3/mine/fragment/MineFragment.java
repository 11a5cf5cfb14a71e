/*
 * Shows the "mine" tab: the user's name, avatar and VIP status from SessionStore's cached
 * MemberInfo, and routes taps on its entries to login, the member center, cache clearing, web
 * pages and other screens. The cached values are drawn on initData, on onResume and whenever the
 * fragment becomes shown, and each of these is followed by presenter requests. UserInfoPresenter
 * answers through showMemberInfo, whose fresh data is written back into SessionStore and
 * UserSettings and then redrawn. It can also answer through onTokenInvalid, which clears the
 * session and posts LoginExpiredEvent. updateVipViews sets the VIP labels, gated by DataStore's
 * VIP switch and SessionStore's member flag.
 */
package com.lanrilia.voice2text3.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.MemberInfo;
import com.lanrilia.voice2text3.login.LoginActivity;
import com.lanrilia.voice2text3.mine.activity.CustomerServiceActivity;
import com.lanrilia.voice2text3.mine.activity.FeedbackActivity;
import com.lanrilia.voice2text3.mine.activity.MemberCenterActivity;
import com.lanrilia.voice2text3.mine.activity.SettingActivity;
import com.lanrilia.voice2text3.mine.activity.WebActivity;
import com.lanrilia.voice2text3.mine.activity.WxServiceActivity;

import app.net.Links;

import app.util.CacheUtils;
import app.util.ClickThrottle;

import base.BaseFragment;

import app.session.DataStore;
import app.session.SessionStore;
import app.session.UserSettings;

import app.presenter.UserInfoPresenter;

import view.UserInfoView;

import org.greenrobot.eventbus.EventBus;

import event.LoginExpiredEvent;

/**
 * 描述  :  我的
 */
public class MineFragment extends BaseFragment<UserInfoPresenter> implements UserInfoView {

    /**
     * These eight fields are filled by MineFragment_ViewBinding and set back to null by its
     * unbind, so they are valid only while the view is bound.
     */
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_open_vip)
    TextView mOpenVip;
    /**
     * Together with mOpenVipCard, this view is hidden by updateVipViews when the VIP feature is
     * switched off.
     */
    @BindView(R.id.view_member_info)
    View mViewMemberInfo;
    @BindView(R.id.tv_time_over)
    TextView mTvOverTime;
    @BindView(R.id.tv_renewal)
    TextView mTvRenewal;
    @BindView(R.id.tv_button_openVip)
    TextView mTvButtonOpenVip;
    @BindView(R.id.cv_open_vip)
    View mOpenVipCard;
    @BindView(R.id.iv_user_avatar)
    ImageView mUserAvatar;

    /**
     * The arguments are an empty Bundle; the fragment reads everything it shows from SessionStore
     * instead.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        //本地缓存
        SessionStore sessionStore = SessionStore.INSTANCE;
        // getUserInfo is dereferenced below for the avatar even when logged out, so it must return
        // an object in every login state.
        MemberInfo memberInfo = sessionStore.getUserInfo();

        //设置用户名
        mUserName.setText(sessionStore.isLoggedIn() ? memberInfo.getUserName() : "未登录");

        //已登录时刷新会员信息
        if (mPresenter != null && sessionStore.isLoggedIn()) {
            // The reply arrives in showMemberInfo, which rewrites the cache and redraws.
            mPresenter.requestMemberInfo();
        }
        // 加载头像
        Glide.with(this).load(memberInfo.getAvatar()).placeholder(R.mipmap.img_ucenter_avatar).circleCrop().into(mUserAvatar);
        // 设置VIP信息显示
        updateVipViews(memberInfo);
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this, this);
    }

    @OnClick({R.id.tv_user_name, R.id.iv_user_avatar, R.id.tv_open_vip, R.id.tv_button_openVip,
            R.id.item_mine_member, R.id.item_mine_clear, R.id.item_mine_service_agreement,
            R.id.item_mine_privacy_statement, R.id.item_mine_feedback, R.id.item_mine_setting,
            R.id.contact_customer_service,
            R.id.item_mine_wx_service})
    void btnOnclick(View view) {
        // Fast repeat taps are dropped here before any branch runs, on top of the listener's own
        // debounce.
        if (ClickThrottle.getInstance().isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_user_name:
            // The name and avatar act only when logged out; a tap while logged in does nothing.
            case R.id.iv_user_avatar:
                //未登陆跳转到登录界面
                if (!SessionStore.INSTANCE.isLoggedIn()) {
                    LoginActivity.start(mActivity);
                }
                break;
            case R.id.tv_open_vip:
            case R.id.tv_button_openVip:
            //会员中心
            case R.id.item_mine_member:
                //未登陆跳转到登录界面
                if (!SessionStore.INSTANCE.isLoggedIn()) {
                    LoginActivity.start(mActivity);
                    return;
                }
                // 跳转会员界面
                MemberCenterActivity.start(mActivity);
                break;
            //清楚缓存
            case R.id.item_mine_clear:
                CacheUtils.clearCache(mActivity);
                // The toast is shown once clearCache returns; nothing here checks what was
                // removed.
                showToast("清除成功！");
                break;
            //服务协议
            case R.id.item_mine_service_agreement:
                // Each web entry passes WebActivity a title from string resources and a fixed URL
                // from Links.
                WebActivity.start(mActivity, getString(R.string.user_agreement), Links.USER_AGREEMENT_URL);
                break;
            //隐私权声明
            case R.id.item_mine_privacy_statement:
                WebActivity.start(mActivity, getString(R.string.about_privacy_statement), Links.PRIVACY_URL);
                break;
            //意见反馈
            case R.id.item_mine_feedback:
                FeedbackActivity.start(mActivity);
                break;
            //设置
            case R.id.item_mine_setting:
                SettingActivity.start(mActivity);
                break;
            //添加微信
            case R.id.item_mine_wx_service:
                WxServiceActivity.start(mActivity);
                break;
            //在线客服
            case R.id.contact_customer_service:
                CustomerServiceActivity.start(mActivity);
                break;
        }
    }
    /**
     * 绑定用户信息
     */
    @Override
    public void showMemberInfo(MemberInfo userinfo) {
        SessionStore sessionStore = SessionStore.INSTANCE;
        //用户信息为空
        if (userinfo == null) {
            MemberInfo memberInfo = sessionStore.getUserInfo();
            mUserName.setText(sessionStore.isLoggedIn() ? memberInfo.getUserName() : "未登录");
            Glide.with(this).load(memberInfo.getAvatar()).placeholder(R.mipmap.img_ucenter_avatar).circleCrop().into(mUserAvatar);
            return;
        }
        //设置用户名
        mUserName.setText(sessionStore.isLoggedIn() ? userinfo.getUserName() : "未登录");
        // 加载头像
        Glide.with(this).load(userinfo.getAvatar()).placeholder(R.mipmap.img_ucenter_avatar).circleCrop().into(mUserAvatar);
        // 缓存用户数据
        UserSettings userSettings = UserSettings.INSTANCE;
        userSettings.setUserId(userinfo.getAppMemberId());
        sessionStore.setUsername(userinfo.getUserName());
        // "1".equals is null-safe, so any other flag, null included, records a non-member. This
        // must run before updateVipViews, which reads isMember from the store rather than from
        // userinfo.
        sessionStore.setMember("1".equals(userinfo.getMemberFlag()));
        sessionStore.setPhone(userinfo.getPhonenumber());
        // 更新缓存用户信息
        sessionStore.setUserInfo(userinfo);
        // 设置VIP信息显示
        updateVipViews(userinfo);
    }
    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onTokenInvalid(String code) {
        // Only the "205" code is handled; other codes leave everything unchanged. Login
        // state is checked before clearUserData, so the toast shows only on the first expiry. The
        // event is posted on every call.
        if (TextUtils.equals(code, "205")) {
            mUserName.setText("未登录");

            SessionStore sessionStore = SessionStore.INSTANCE;
            //代表登陆未失效
            if (sessionStore.isLoggedIn()) {
                //提示，登陆失效
                ToastUtils.showShort("登录失效，已为您退出登录！");
            }

            // 设置未登录状态
            sessionStore.clearUserData();
            // 发送登录失效事件
            EventBus.getDefault().post(new LoginExpiredEvent());
        }
    }

    @Override
    public void onLoginStatusError(String code) {
        // Unlike onTokenInvalid, this changes only the label and leaves the session as it is.
        if (TextUtils.equals(code, "205")) {
            mUserName.setText("未登录");
        }
    }

    /**
     * Fragment的show和hide调用
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide do not trigger onResume, so becoming visible repeats the onResume refresh;
        // hiding does nothing beyond the call to super.
        if (!hidden) {
            SessionStore sessionStore = SessionStore.INSTANCE;
            MemberInfo memberInfo = sessionStore.getUserInfo();

            mUserName.setText(sessionStore.isLoggedIn() ? memberInfo.getUserName() : "未登录");
            // 设置VIP信息显示
            updateVipViews(memberInfo);

            // requestLoginCheck is called on every show whatever the login state. Member info is
            // requested afterwards, and only when logged in.
            if (mPresenter != null) {
                mPresenter.requestLoginCheck();
                if (sessionStore.isLoggedIn()) {
                    mPresenter.requestMemberInfo();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionStore sessionStore = SessionStore.INSTANCE;
        MemberInfo memberInfo = sessionStore.getUserInfo();

        // Cached values are drawn first, so the screen is filled before the presenter's replies
        // arrive.
        mUserName.setText(sessionStore.isLoggedIn() ? memberInfo.getUserName() : "未登录");
        // 设置VIP信息显示
        updateVipViews(memberInfo);

        if (mPresenter != null) {
            mPresenter.requestLoginCheck();
            if (sessionStore.isLoggedIn()) {
                mPresenter.requestMemberInfo();
            }
        }
    }

    /**
     * 更新VIP视图显示
     */
    private void updateVipViews(MemberInfo memberInfo) {
        // The VIP switch is checked before the null check, so the card and member info are hidden
        // even when memberInfo is null.
        if (!DataStore.isVipEnabled()) {
            mOpenVipCard.setVisibility(View.GONE);
            mViewMemberInfo.setVisibility(View.GONE);
            return;
        }
        // 用户信息为空返回
        if (memberInfo == null) {
            // The labels keep whatever they showed before.
            return;
        }
        SessionStore sessionStore = SessionStore.INSTANCE;
        // Member status comes from SessionStore, not from memberInfo. A member of type "02" shows
        // "高级会员", the expiry line, "续费会员" and "立即续费". A non-member shows "开通会员" on all three
        // labels, with the expiry line emptied and gone.
        mOpenVip.setText(sessionStore.isMember() ? getMemberTypeName(memberInfo) : "开通会员");
        mTvOverTime.setText(sessionStore.isMember() ? String.format(getString(R.string.time_over), memberInfo.getVipExpirationTime()) : "");
        mTvOverTime.setVisibility(sessionStore.isMember() ? View.VISIBLE : View.GONE);
        mTvRenewal.setText(sessionStore.isMember() ? "续费会员" : "开通会员");
        mTvButtonOpenVip.setText(sessionStore.isMember() ? "立即续费" : "开通会员");
    }

    private String getMemberTypeName(MemberInfo userEntity) {
        if (userEntity == null) {
            return "普通会员";
        }
        // getMemberType must not be null, since a switch on a null String throws
        // NullPointerException. "00", "01" and any unlisted code all give "普通会员".
        switch (userEntity.getMemberType()) {
            case "00":
                return "普通会员";
            case "01":
                return "普通会员";
            case "02":
                return "高级会员";
            case "03":
                return "超级会员";
            case "04":
                return "体验会员";
            default:
                return "普通会员";
        }
    }
}
