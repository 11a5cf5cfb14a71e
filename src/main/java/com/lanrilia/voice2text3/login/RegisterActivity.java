/*
 * Registration screen that takes a phone number, a password typed twice and agreement to the
 * terms, then calls the presenter's register. Clicks pass ClickThrottle and are dispatched by view
 * id to submit, go back to login, or open the user agreement or privacy page. Validation toasts
 * the first problem it finds and blocks the call. onRegisterSuccess opens the login screen and
 * finishes this one.
 */
package com.lanrilia.voice2text3.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.mine.activity.WebActivity;
import com.lanrilia.voice2text3.R;

import loginpresenter.RegisterPresenter;
import loginview.RegisterView;
import app.net.Links;
import app.util.AppUtil;
import app.util.ClickThrottle;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterView {
    @BindView(R.id.tv_phone_number)
    EditText mTvPhoneNumber;
    @BindView(R.id.tv_pass_word)
    EditText mTvPassWord;
    @BindView(R.id.tv_pass_word_ag)
    EditText mTvPassWordAg;
    @BindView(R.id.cb_agree)
    CheckBox mCkAgree;
    @BindView(R.id.tv_welcome_word)
    TextView mTvWelcome;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        // The vivo channel fills login_welcome_word with app_name43, every other channel with
        // app_name.
        if (TextUtils.equals(getString(R.string.channel_vivo), AppUtil.getChannelName())) {
            mTvWelcome.setText(String.format(getString(R.string.login_welcome_word),getString(R.string.app_name43)));
        }else{
            mTvWelcome.setText(String.format(getString(R.string.login_welcome_word), getString(R.string.app_name)));
        }

    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this, this);
    }

    @Override
    public void initListener() {

    }

    /**
     * regist_tv_submit opens the privacy page; the submit action is bound to bt_register.
     */
    @OnClick({R.id.bt_register, R.id.regist_tv_submit, R.id.tv_yhxy, R.id.iv_back})
    void btnOnclick(View view) {
        if (ClickThrottle.getInstance().isFastClick()) return;
        switch (view.getId()) {
            case R.id.bt_register: {
                submitRegister();
                break;
            }
            case R.id.iv_back: {
                // LoginActivity finishes itself when it opens this screen, so back starts a new
                // login screen instead of popping to one.
                LoginActivity.start(RegisterActivity.this);
                finish();
                break;
            }
            case R.id.tv_yhxy: {
                WebActivity.start(RegisterActivity.this, getString(R.string.user_agreement), Links.USER_AGREEMENT_URL);
                break;
            }
            case R.id.regist_tv_submit: {
                WebActivity.start(RegisterActivity.this, getString(R.string.privacy_policy), Links.PRIVACY_URL);
                break;
            }
        }
    }

    private void submitRegister() {
        String phone = mTvPhoneNumber.getText().toString().trim();
        String password = mTvPassWord.getText().toString().trim();
        String passwordAg = mTvPassWordAg.getText().toString().trim();
        if (!validateRegister(phone, password, passwordAg)) return;
        // Only the first password is sent; the repeat is used only for the equality check.
        mPresenter.register(phone, password);
    }

    /**
     * Checks run in order phone empty, phone length, each password empty, passwords equal,
     * checkbox ticked, and the first failure returns false with its toast.
     */
    private boolean validateRegister(String phone, String password, String passwordAg) {
        if (TextUtils.isEmpty(phone)){
            showToast(R.string.phone_number_tips);
            return false;
        }
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(password)){
            showToast(R.string.password_tips);
            return false;
        }
        if (TextUtils.isEmpty(passwordAg)){
            showToast(R.string.password_tips_ag);
            return false;
        }
        // Both values were trimmed, so "abc " and "abc" count as equal.
        if (!password.equals(passwordAg)) {
            showToast("两次输入的密码不一致");
            return false;
        }
        if (!mCkAgree.isChecked()){
            showToast("请阅读并勾选同意《用户协议》和《隐私政策》");
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRegisterSuccess() {
        showToast("注册成功");
        // Success leads to the login screen rather than signing in directly; finish removes this
        // screen from the back stack.
        LoginActivity.start(RegisterActivity.this);
        finish();
    }
}
