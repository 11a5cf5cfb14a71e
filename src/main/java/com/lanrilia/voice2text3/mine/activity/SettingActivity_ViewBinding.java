/*
 * Binds SettingActivity's annotated fields to views found in a root view, and wires the log-out,
 * delete-account and clear-cache rows to itemOnclick. It keeps its own references to the three
 * clickable views so that unbind can detach their listeners after clearing the activity's fields.
 */
package com.lanrilia.voice2text3.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity activity;
    private View loginExitView;
    private View logoutView;
    private View clearCacheView;


    /**
     * Each findRequired call throws if its id is missing from the layout or has the wrong type;
     * the description string names the field in that error.
     */
    public SettingActivity_ViewBinding(final SettingActivity activity, View v) {
        this.activity = activity;
        activity.mTopTitle = Utils.findRequiredViewAsType(v, R.id.top_title, "field 'mTopTitle'", TextView.class);
        activity.mBackIcon = Utils.findRequiredView(v, R.id.back_icon, "field 'mBackIcon'");
        activity.mTvVersion = Utils.findRequiredViewAsType(v, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        activity.mTvCacheTotal = Utils.findRequiredViewAsType(v, R.id.tv_cache_total, "field 'mTvCacheTotal'", TextView.class);

        View exitView = Utils.findRequiredView(v, R.id.btnLoginExit, "field 'mLoginExit' and method 'itemOnclick'");
        activity.mLoginExit = exitView;
        loginExitView = exitView;
        // The debouncing wrapper drops a second click that arrives before it re-enables itself,
        // and only then does the activity's own throttle apply.
        exitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.itemOnclick(p0);
            }
        });

        View logout = Utils.findRequiredView(v, R.id.btnLogout, "field 'mLogout' and method 'itemOnclick'");
        activity.mLogout = logout;
        logoutView = logout;
        logout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.itemOnclick(p0);
            }
        });


        // The clear-cache row has no field in the activity, so the view is kept only here for
        // unbinding.
        View view = Utils.findRequiredView(v, R.id.tv_clear_cache, "method 'itemOnclick'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.itemOnclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds activity already null and throws instead of clearing twice.
        SettingActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.mTopTitle = null;
        target.mBackIcon = null;
        target.mTvVersion = null;
        target.mTvCacheTotal = null;
        target.mLoginExit = null;
        target.mLogout = null;

        // Listeners are removed so the views no longer hold the anonymous listeners, and through
        // them the activity.
        loginExitView.setOnClickListener(null);
        loginExitView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
    }
}
