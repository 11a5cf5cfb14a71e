/*
 * Injects WxServiceActivity's three annotated views from a root view and clears them on unbind; it
 * adds no click listeners.
 */
package com.lanrilia.voice2text3.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class WxServiceActivity_ViewBinding implements Unbinder {
    private WxServiceActivity target;

    public WxServiceActivity_ViewBinding(WxServiceActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or, for the typed calls, not a TextView.
        target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
        target.mBackIcon = Utils.findRequiredView(source, R.id.back_icon, "field 'mBackIcon'");
    }

    @Override
    public void unbind() {
        WxServiceActivity target = this.target;
        // A second unbind throws rather than clearing fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvContact = null;
        target.mTopTitle = null;
        target.mBackIcon = null;
    }
}
