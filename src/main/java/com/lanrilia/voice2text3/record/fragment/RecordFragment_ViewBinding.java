/*
 * Looks up the required rv_record RecyclerView in the inflated view and assigns it to
 * RecordFragment.mRvRecord.
 */
package com.lanrilia.voice2text3.record.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

/**
 * Binds RecordFragment's list.
 */
public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes a second unbind throw instead of silently doing nothing.
    this.target = null;

    target.mRvRecord = null;
  }
}
