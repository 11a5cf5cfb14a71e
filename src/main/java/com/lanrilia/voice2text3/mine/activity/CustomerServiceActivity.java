/*
 * Shows a customer-service screen whose main content is a QR image loaded from a URL the presenter
 * supplies. initData asks the presenter for the data, and the answer arrives through
 * showCustomerService. That method stores the URL and draws it circle-cropped. The save button
 * reads the stored URL, so it can only save once data has arrived.
 */
package com.lanrilia.voice2text3.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.CustomerData;

import view.CustomerServiceView;
import app.presenter.CustomerPresenter;
import app.util.ClickThrottle;
import app.util.FileUtil;

public class CustomerServiceActivity extends BaseActivity<CustomerPresenter> implements CustomerServiceView {

    @BindView(R.id.top_title)
    TextView mTopTitle;
    @BindView(R.id.back_icon)
    View mBackIcon;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    /**
     * Null until showCustomerService receives non-null data; the save button does nothing while it
     * is null or empty.
     */
    private String wxQrUrl;

    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initViews() {
        setupViews();
    }

    private void setupViews() {
        mTopTitle.setText(getString(R.string.text_customer_service));
        mBackIcon.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected CustomerPresenter createPresenter() {
        return new CustomerPresenter(this, this);
    }

    @OnClick({R.id.btn_save_qr})
    void btnOnclick(View btn) {
        // The throttle check runs first, so rapid repeat taps are dropped before any save starts.
        if (ClickThrottle.getInstance().isFastClick()) return;
        if (btn.getId() == R.id.btn_save_qr) {
            if (!TextUtils.isEmpty(wxQrUrl)) {
                FileUtil.saveImage(this, wxQrUrl, "");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showCustomerService(CustomerData data) {
        // A null result leaves any earlier URL and image untouched.
        if (data == null) return;

        // Kept so the save button saves the same URL that is displayed.
        wxQrUrl = data.getWxQr();
        Glide.with(this)
                .load(data.getWxQr())
                .apply(new RequestOptions())
                .circleCrop()
                .into(mIvQrcode);
    }

    @Override
    public void initData() {
        // showCustomerService is the view callback that receives this data.
        mPresenter.requestCustomerData();
    }

}
