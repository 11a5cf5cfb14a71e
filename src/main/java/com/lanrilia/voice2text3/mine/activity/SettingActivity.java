/*
 * Settings screen that shows the cache size and app version, clears the cache, and lets a
 * signed-in user log out or delete the account. The matching binding class injects the layout
 * views and routes the three tappable rows to itemOnclick. Log-out and deletion each open a
 * confirm dialog, held in one shared field, before the request is handed to the AccountPresenter.
 * The presenter reports back through the AccountView callbacks, which clear the session, post a
 * LoginExpiredEvent and close the screen.
 */
package com.lanrilia.voice2text3.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.util.CacheUtils;
import app.util.ClickThrottle;

import app.session.SessionStore;

import app.presenter.AccountPresenter;

import view.AccountView;

import dialog.ConfirmDialog;

import event.LoginExpiredEvent;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity<AccountPresenter> implements AccountView {


    @BindView(R.id.top_title)
    TextView mTopTitle;
    @BindView(R.id.back_icon)
    View mBackIcon;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_cache_total)
    TextView mTvCacheTotal;
    /**
     * 退出按钮
     */
    @BindView(R.id.btnLoginExit)
    View mLoginExit;

    /**
     * Account-deletion button; it is shown and hidden together with mLoginExit.
     */
    @BindView(R.id.btnLogout)
    View mLogout;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        initTitleBar();
        // Both account actions are offered only while SessionStore reports a signed-in user, so a
        // visitor sees neither button.
        if (SessionStore.INSTANCE.isLoggedIn()) {
            mLoginExit.setVisibility(View.VISIBLE);
            mLogout.setVisibility(View.VISIBLE);
        } else {
            mLoginExit.setVisibility(View.GONE);
            mLogout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        refreshCacheSize();
        loadVersionName();
    }

    @Override
    protected AccountPresenter createPresenter() {
        // The activity fills both constructor arguments; as the AccountView it receives
        // onLogoutSuccess and onCancelAccountSuccess.
        return new AccountPresenter(this, this);
    }

    @OnClick({R.id.tv_clear_cache, R.id.btnLoginExit, R.id.btnLogout})
    void itemOnclick(View v) {
        // This throttle runs on top of the binding's debouncing listener, and a tap it judges too
        // fast is dropped with no feedback.
        if (ClickThrottle.getInstance().isFastClick()) {
            return;
        }
        // Only the three ids bound in the annotation reach here; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_clear_cache:
                clearCache();
                break;
            case R.id.btnLoginExit:
                showLogoutDialog();
                break;
            case R.id.btnLogout:
                showCancelAccountDialog();
                break;
        }
    }

    /**
     * An exception from reading the cache size is rethrown unchecked, so it propagates out of
     * initData or clearCache instead of leaving the old label.
     */
    private void refreshCacheSize() {
        try {
            String totalStr = CacheUtils.getTotalCacheSize(this);
            mTvCacheTotal.setText(totalStr);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void clearCache() {
        CacheUtils.clearAllCache(this);
        // The size is read again after clearing, so the label shows the post-clear total rather
        // than a guessed zero.
        refreshCacheSize();
        showToast("清除成功！");
    }

    /**
     * Looks up this package's versionName; an empty name or any lookup failure leaves the layout's
     * default text in place.
     */
    private void loadVersionName() {
        try {
            String versionName = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
            if (!TextUtils.isEmpty(versionName)) {
                mTvVersion.setText(versionName);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLogoutSuccess() {
        ToastUtils.showShort("退出成功");
        MobclickAgent.onProfileSignOff();
        // Session data is cleared before the event is posted, so subscribers that react to
        // LoginExpiredEvent already see a signed-out store.
        SessionStore.INSTANCE.clearUserData();
        EventBus.getDefault().post(new LoginExpiredEvent());
        finish();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void initTitleBar() {
        mTopTitle.setText(getString(R.string.me_container05));
        mBackIcon.setOnClickListener(this::onBackClick);
    }

    /**
     * One dialog instance serves both the log-out and the delete prompts; each confirm or cancel
     * path nulls it so the next prompt builds a fresh one.
     */
    private ConfirmDialog confirmDialog;

    private void showLogoutDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        // Title, message and confirm listener are set on every show, because a reused instance may
        // still carry the other prompt's setup.
        confirmDialog.setTitleText(getString(R.string.prompt))
                .setMessageText(getString(R.string.logout_click))
                .setOnConfirmListener(this::onLogoutConfirmed)
                .show();
        confirmDialog.setOnCancelListener(this::onLogoutDialogCancelled);
    }

    /**
     * The dialog is cleared before the request is sent; the presenter check keeps a missing
     * presenter from throwing.
     */
    private void onLogoutConfirmed() {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
        if (mPresenter != null) {
            mPresenter.requestLogoff();
        }
    }

    /**
     * The null check makes this a no-op once a confirm path has already cleared the field.
     */
    private void onLogoutDialogCancelled(DialogInterface dialogInterface) {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
    }

    /**
     * Same flow as showLogoutDialog, but confirming calls requestCancelAccount.
     */
    private void showCancelAccountDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.setTitleText(getString(R.string.prompt))
                .setMessageText(getString(R.string.cancel_account_click))
                .setOnConfirmListener(this::onCancelAccountConfirmed)
                .show();
        confirmDialog.setOnCancelListener(this::onCancelAccountDialogCancelled);
    }

    /**
     * Confirming sends the request to delete the account. The account is cleared later, in
     * onCancelAccountSuccess.
     */
    private void onCancelAccountConfirmed() {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
        if (mPresenter != null) {
            mPresenter.requestCancelAccount();
        }
    }

    /**
     * Guarded the same way as onLogoutDialogCancelled.
     */
    private void onCancelAccountDialogCancelled(DialogInterface dialogInterface) {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
    }

    @Override
    public void onCancelAccountSuccess() {
        ToastUtils.showShort("注销成功");
        SessionStore.INSTANCE.clearUserData();
        EventBus.getDefault().post(new LoginExpiredEvent());
        finish();
    }
}
