/*
 * Gives each tab fragment the same view setup. The host activity and context are kept from
 * onAttach, and the view is inflated and bound in onCreateView before the subclass hooks run. The
 * binding is undone in onDestroyView.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.trello.rxlifecycle3.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import mvp.BasePresenter;

/**
 * The tabs' base: inflates the layout, binds the views, creates the presenter, then runs
 * initView, initViews and initData.
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxFragment {

    protected P mPresenter;
    protected Activity mActivity;
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast throws if the fragment is attached to a context that is not an Activity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Created after binding, so the hooks below can use both the bound views and mPresenter;
        // it is created anew each time the view is.
        mPresenter = createPresenter();
        initView();
        initViews();
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onDestroyView() {
        // Releases the view references ButterKnife set, so the fragment keeps no views once its
        // view is destroyed.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
