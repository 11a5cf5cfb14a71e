/*
 * Butter Knife binding for AudioConversionActivity. The constructor finds the required views in
 * source, casts them into the activity's fields, and routes clicks on tv_right through a
 * debouncing listener to btnOnclick. unbind clears those fields and the click listener, and it can
 * be called only once.
 */
package com.lanrilia.voice2text3.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class AudioConversionActivity_ViewBinding implements Unbinder {
  private AudioConversionActivity target;

  private View tvRightView;

  public AudioConversionActivity_ViewBinding(final AudioConversionActivity target, View source) {
    this.target = target;

    View view;
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'mBackIcon'", ImageView.class);
    // tv_right is both a field and a click target. It is found once as a plain View, then cast,
    // and kept in tvRightView so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'btnOnclick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mList'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    AudioConversionActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mBackIcon = null;
    target.mTvRight = null;
    target.mList = null;
    target.mEtSearch = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
