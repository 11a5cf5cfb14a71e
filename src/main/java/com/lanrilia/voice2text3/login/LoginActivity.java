/*
 * Phone-and-password login screen that also links to registration, password reset and the user
 * agreement and privacy pages. btnOnclick dispatches by view id after ClickThrottle; login
 * validates the fields and the agreement checkbox before calling the presenter. The presenter
 * reports success through loginSuc, which stores the session, records the sign-in with analytics,
 * opens the main screen and finishes. The activity registers on the default EventBus in initView
 * and unregisters in onDestroy, so a String event can be passed to handleWxAuth.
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
import com.lanrilia.voice2text3.base.entity.LoginInfo;
import com.lanrilia.voice2text3.login.view.LoginView;
import com.lanrilia.voice2text3.main.MainActivity;
import com.lanrilia.voice2text3.mine.activity.WebActivity;
import com.umeng.analytics.MobclickAgent;
import com.lanrilia.voice2text3.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import loginpresenter.LoginPresenter;
import app.net.Links;
import app.session.SessionStore;
import app.util.AppUtil;
import app.util.ClickThrottle;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    @BindView(R.id.tv_phone_number)
    EditText mTvPhoneNumber;
    @BindView(R.id.tv_pass_word)
    EditText mTvPassWord;
    @BindView(R.id.cb_agree)
    CheckBox mCkAgree;
    @BindView(R.id.tv_welcome_word)
    TextView mTvWelcome;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so registration happens once
        // here and pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (TextUtils.equals(getString(R.string.channel_vivo), AppUtil.getChannelName())) {
            mTvWelcome.setText(String.format(getString(R.string.login_welcome_word), getString(R.string.app_name43)));
        } else {
            mTvWelcome.setText(String.format(getString(R.string.login_welcome_word), getString(R.string.app_name)));
        }

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, this);
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_register, R.id.tv_forget_play, R.id.btn_login, R.id.tv_yhxy, R.id.tv_system_agreement,R.id.iv_back})
    void btnOnclick(View v) {
        if (ClickThrottle.getInstance().isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_register: {
                // Registration replaces this screen, since finish follows, while forget-password
                // is stacked on top so back returns here.
                RegisterActivity.start(LoginActivity.this);
                finish();
                break;
            }
            case R.id.tv_forget_play: {
                ForgetPasswordActivity.start(LoginActivity.this);
                break;
            }
            case R.id.btn_login: {
                submitLogin();
                break;
            }
            case R.id.tv_yhxy: {
                WebActivity.start(LoginActivity.this, getString(R.string.user_agreement), Links.USER_AGREEMENT_URL);
                break;
            }
            case R.id.tv_system_agreement: {
                WebActivity.start(LoginActivity.this, getString(R.string.privacy_policy), Links.PRIVACY_URL);
                break;
            }
            case R.id.iv_back: {
                finish();
                break;
            }
        }
    }

    private void submitLogin() {
        String phone = mTvPhoneNumber.getText().toString().trim();
        String password = mTvPassWord.getText().toString().trim();
        if (!validateLogin(phone, password)) return;
        mPresenter.login(phone, password);
    }

    /**
     * Each check stops at its first failure; the agreement checkbox comes last, so field errors
     * are reported before it.
     */
    private boolean validateLogin(String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phone_number_tips);
            return false;
        }
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.password_tips);
            return false;
        }
        if (!mCkAgree.isChecked()) {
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
    public void loginSuc(LoginInfo loginInfo) {
        showToast("登录成功");
        // Records the sign-in with the analytics SDK, keyed by user name.
        MobclickAgent.onProfileSignIn(loginInfo.getUserName());
        // Token, name and logged-in flag are all written before MainActivity.start.
        SessionStore.instance.setSsoToken(loginInfo.getApp_sso_token());
        SessionStore.instance.setUsername(loginInfo.getUserName());
        SessionStore.instance.setLoggedIn(true);
        MainActivity.start(LoginActivity.this);
        finish();
    }

    /**
     * Any String posted on the default bus reaches this handler, delivered on the posting thread
     * under EventBus's default mode.
     */
    @Subscribe
    public void wxAuthSuccess(String code) {
        if (mPresenter != null) {
            mPresenter.handleWxAuth(code);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here ends event delivery once the activity is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
