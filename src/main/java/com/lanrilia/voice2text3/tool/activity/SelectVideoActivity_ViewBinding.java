/*
 * Assigns SelectVideoActivity's title, back icon and list views from the layout, throwing if any
 * id is missing. unbind sets those fields back to null.
 */
package com.lanrilia.voice2text3.tool.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class SelectVideoActivity_ViewBinding implements Unbinder {
  private SelectVideoActivity target;

  public SelectVideoActivity_ViewBinding(SelectVideoActivity target, View source) {
    this.target = target;

    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.mBackIcon, "field 'mBackIcon'", ImageView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectVideoActivity target = this.target;
    // The target is cleared before the fields are, so a second call fails here and does not reach
    // the field assignments.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mBackIcon = null;
    target.mList = null;
  }
}
