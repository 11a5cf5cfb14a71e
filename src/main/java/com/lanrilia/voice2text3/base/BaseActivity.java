/*
 * Every activity registers itself in ActivityStack on create and is removed on destroy. Between
 * the two, the layout is bound and the hook sequence runs once. A single loading dialog is built
 * lazily, reused for the activity's life and dismissed in onDestroy.
 */
package com.lanrilia.voice2text3.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrilia.voice2text3.R;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import app.util.ActivityStack;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import mvp.BasePresenter;

/**
 * Every screen's base: sets the layout, binds the views, creates the presenter, then runs the
 * screen's hooks in this order: initInstance, initView, initData, initViews, initListener,
 * initEvents, loadData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity {

    /**
     * Set for each instance, so it holds the concrete subclass's simple name, not BaseActivity.
     */
    public final String TAG = getClass().getSimpleName();
    public P mPresenter;
    protected Context mContext;
    private Unbinder unbinder;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Pushed first, and matched by the finishActivity call in onDestroy.
        ActivityStack.getInstance().push(this);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Created after binding and before the hooks, so every hook can use mPresenter and the
        // bound views.
        mPresenter = createPresenter();
        initInstance();
        initView();
        initData();
        initViews();
        initListener();
        initEvents();
        loadData();
    }

    public abstract int getLayoutId();

    protected abstract P createPresenter();

    public void initInstance() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void initEvents() {
    }

    public void loadData() {
    }

    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    public void showToast(int resId) {
        ToastUtils.showShort(resId);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            // Built once and kept, so later calls only show it again. It is not cancelable, so
            // only cancelLoadingDialog closes it.
            loadingDialog = new Dialog(this, R.style.progressDialog);
            loadingDialog.setContentView(R.layout.dialog_load_progress);
            loadingDialog.setCancelable(false);
        }
        // The show is skipped while the activity is finishing, so no dialog opens on a closing
        // window.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog does not outlive the activity's window.
        cancelLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityStack.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
