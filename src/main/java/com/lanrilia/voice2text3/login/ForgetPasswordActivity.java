/*
 * Password-reset screen: the user enters an 11-character phone number, asks for a verification
 * code, then submits the code with a new password. Clicks pass ClickThrottle and are routed by
 * view id; send-code goes to the presenter's sendVerCode, and its result comes back in
 * onVerCodeResult, which starts a 60-second resend lockout and may prefill the code. Submit
 * validates all three fields before resetPassword, and onPasswordChanged opens the login screen
 * and closes this one. Fields and click routing are wired by the ButterKnife binding class.
 */
package com.lanrilia.voice2text3.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.VerCodeData;
import com.lanrilia.voice2text3.R;

import loginpresenter.ForgetPasswordPresenter;
import loginview.ForgetPasswordView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import app.util.AppUtil;
import app.util.ClickThrottle;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements ForgetPasswordView {
    @BindView(R.id.tv_phone_number)
    EditText mTvPhoneNumber;
    @BindView(R.id.tv_code)
    EditText mTvCode;
    @BindView(R.id.tv_pass_word)
    EditText mTvPassWord;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.tv_welcome_word)
    TextView mTvWelcome;

    /**
     * Resend lockout in seconds; startCountdown also takes countdownSeconds + 1 ticks from it.
     */
    private int countdownSeconds = 60;

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpassword;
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
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter(this, this);
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_send_code, R.id.btn_submit})
    void btnOnclick(View view) {
        // A click that ClickThrottle judges too fast is dropped before either branch runs.
        if (ClickThrottle.getInstance().isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_send_code: {
                String phone = mTvPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else if (phone.length() != 11) {
                    showToast("请输入正确的手机号");
                } else {
                    // No lockout starts here; the send-code view stays clickable until
                    // onVerCodeResult arrives.
                    mPresenter.sendVerCode(phone);
                }
                break;
            }
            case R.id.btn_submit: {
                submitReset();
                break;
            }
        }
    }

    private void submitReset() {
        String phone = mTvPhoneNumber.getText().toString().trim();
        String password = mTvPassWord.getText().toString().trim();
        String code = mTvCode.getText().toString().trim();
        if (!validateInput(phone, code, password)) return;
        mPresenter.resetPassword(phone, code, password);
    }

    /**
     * Checks run in order phone empty, phone length, code empty, password empty; the first failure
     * shows its toast and returns false, so only one message appears per attempt.
     */
    private boolean validateInput(String phone, String code, String password) {
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return false;
        }
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onVerCodeResult(VerCodeData data) {
        // The lockout starts even when data is null; the null checks below guard only the prefill
        // and the tips toast.
        startCountdown();
        if (data != null && !TextUtils.isEmpty(data.getCaptcha())) {
            // A captcha carried in the response is written straight into the code field, replacing
            // any typed text.
            mTvCode.setText(data.getCaptcha());
        }
        if (data != null && !TextUtils.isEmpty(data.getTips())) {
            showToast(data.getTips());
        }
    }

    /**
     * Clickability is turned off before the first tick; map turns tick n into 60 - n, so tick 15
     * shows 45 seconds, and take(61) ends the stream right after the 0 tick.
     */
    private void startCountdown() {
        mTvSendCode.setClickable(false);
        Observable
                .interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map((count) -> {
                    return getRemainingTime(count);
                })
                .take(countdownSeconds + 1)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long second) {
                        // The boxed Long is unboxed for this comparison; the 0 tick and onComplete
                        // both restore the label and clickability.
                        if (second == 0) {
                            mTvSendCode.setText(R.string.get_verification_code);
                            mTvSendCode.setClickable(true);
                        } else {
                            mTvSendCode.setText(second + "秒后重新获取");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        mTvSendCode.setText(R.string.get_verification_code);
                        mTvSendCode.setClickable(true);
                    }
                });
    }

    /**
     * The int field is widened to long before subtracting; tick 60 gives 0.
     */
    private Long getRemainingTime(Long current) throws Exception {
        return countdownSeconds - current;
    }

    @Override
    public void onPasswordChanged() {
        // The toast is shown before navigation, and finish removes this screen so back from login
        // does not return to it.
        ToastUtils.showShort("修改成功");
        LoginActivity.start(this);
        finish();
    }
}
