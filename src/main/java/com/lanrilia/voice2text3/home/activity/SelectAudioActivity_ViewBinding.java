/*
 * Connects the audio-selection screen's title, back icon and list views to fields on a
 * SelectAudioActivity; unbind nulls them and throws if it is called a second time.
 */
package com.lanrilia.voice2text3.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class SelectAudioActivity_ViewBinding implements Unbinder {
  private SelectAudioActivity target;

  public SelectAudioActivity_ViewBinding(SelectAudioActivity target, View source) {
    this.target = target;

    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'mBackIcon'", ImageView.class);
    // The view at R.id.list must be a RecyclerView, or the lookup throws.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectAudioActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mBackIcon = null;
    target.mList = null;
  }
}
