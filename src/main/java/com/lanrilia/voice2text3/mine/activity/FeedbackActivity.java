/*
 * Collects a feedback description and a contact email, checks both locally, and hands them to the
 * presenter. The top bar gets its title, background colour and back action in initViews.
 * btnOnclick validates the input and then submits. onSubmitSuccess is the view callback that
 * confirms the submission and closes the screen. initData loads nothing, so the form starts empty.
 */
package com.lanrilia.voice2text3.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;

import view.FeedbackView;
import app.presenter.FeedbackPresenter;
import app.util.AppUtil;
import app.util.ClickThrottle;

/**
 * @Description 意见反馈
 */
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackView {

    @BindView(R.id.er_desc)
    EditText mEtDesc;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.back_icon)
    View mBackIcon;
    @BindView(R.id.top_title)
    TextView mTopTitle;
    @BindView(R.id.top_root_view)
    View mTopRootView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews() {
        setupViews();

    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this, this);
    }

    private void setupViews() {
        mTopTitle.setText(getString(R.string.text_advise_feed));
        mTopRootView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F4));

        mBackIcon.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @OnClick({R.id.btn_submit})
    void btnOnclick(View btn) {
        // Throttled first, so a double tap cannot submit the same feedback twice.
        if (ClickThrottle.getInstance().isFastClick()) return;
        if (btn.getId() == R.id.btn_submit) {
            // Both inputs are trimmed, so text made only of spaces counts as empty.
            String desc = mEtDesc.getText().toString().trim();
            String email = mEtEmail.getText().toString().trim();

            // Checks run in a fixed order and only the first failure is shown. An empty
            // description is reported before an empty or malformed email, and an empty email
            // before a malformed one.
            if (TextUtils.isEmpty(desc)) {
                showToast(R.string.text_input_feedback);
            } else if (TextUtils.isEmpty(email)) {
                showToast(R.string.text_input_email);
            } else if (!AppUtil.isValidEmail(email)) {
                showToast("请输入正确邮箱！");
            } else {
                // Submission happens only when all three checks pass.
                if (mPresenter != null) {
                    mPresenter.submitFeedback(desc, email);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSubmitSuccess() {
        showToast("提交成功！");
        // The screen closes after a successful submit, so the filled form is not left behind.
        finish();
    }

    @Override
    public void initData() {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

}
