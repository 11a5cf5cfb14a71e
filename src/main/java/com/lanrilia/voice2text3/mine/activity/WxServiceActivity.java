/*
 * Support screen that opens a customer-service chat through the WeChat open SDK when the contact
 * row is tapped. initData creates the SDK API object, and openCustomerService creates it again if
 * it is still null. It then checks that the app is installed and that its supported API level
 * reaches the SDK's customer-service constant, and sends a request built from the corp id and
 * service URL.
 */
package com.lanrilia.voice2text3.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import mvp.BasePresenter;

public class WxServiceActivity extends BaseActivity<BasePresenter> {


    /**
     * Views are injected by WxServiceActivity_ViewBinding; the contact row's click is set in
     * initViews, not through a binding annotation.
     */
    @BindView(R.id.top_title)
    TextView mTopTitle;
    @BindView(R.id.back_icon)
    View mBackIcon;
    @BindView(R.id.tv_contact)
    TextView mTvContact;

    public static void start(Context context) {
        Intent intent = new Intent(context, WxServiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * SDK handle, created in initData and reused for each contact tap.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_service;
    }

    @Override
    public void initViews() {
        initTitleBar();
        mTvContact.setOnClickListener(this::onContactClick);
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void initData() {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
    }

    private void onContactClick(View view) {
        openCustomerService();
    }


    private void onBackClick(View view) {
        onBackPressed();
    }

    private void initTitleBar() {
        mTopTitle.setText(getString(R.string.mine_contact_wechat));
        mBackIcon.setOnClickListener(this::onBackClick);
    }

    private static final String CORP_ID = "YOUR_CORP_ID";
    private static final String SERVICE_URL = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";

    /**
     * 启动客服
     */
    private void openCustomerService() {

        // This covers a tap that arrives before initData has created the API object.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        }
        if (!wxApi.isWXAppInstalled()) {
            showToast("未安装微信");
            return;
        }
        // getWXAppSupportAPI reports the API level of the installed app, compared against the
        // SDK's minimum for this chat request.
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        if (wxSdkVersion < Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            showToast("微信版本不支持");
            return;
        }

        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        //企业ID
        req.corpId = CORP_ID;
        //客服URL
        req.url = SERVICE_URL;
        // sendReq hands the request to the installed app; its result is not checked here.
        wxApi.sendReq(req);
    }
}
