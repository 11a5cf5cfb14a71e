/*
 * Connects a HomeFragment to its inflated view: it looks up the recent-items list into the
 * fragment's field and routes clicks on seven buttons to btnOnclick. The button views are kept so
 * unbind can remove their listeners and clear every reference once the view is gone, and unbind
 * may be called only once.
 */
package com.lanrilia.voice2text3.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private HomeFragment target;

  private View viewVoiceToText;

  private View viewSelectAudio;

  private View viewAudioConversion;

  private View viewAudioRecord;

  private View viewAudioProcessing;

  private View viewVideoMute;

  private View viewMainTab;

  /**
   * Source is the fragment's root view; all eight lookups search under it.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed form throw an IllegalStateException naming the description
    // string if the id is missing from the layout, so a renamed id fails here at binding time.
    target.mRvRecently = Utils.findRequiredViewAsType(source, R.id.rv_recently, "field 'mRvRecently'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnVoiceToText, "method 'btnOnclick'");
    viewVoiceToText = view;
    // ButterKnife's debouncing listener drops repeat clicks arriving in quick succession, so a
    // double tap calls btnOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectAudio, "method 'btnOnclick'");
    viewSelectAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAudioConversion, "method 'btnOnclick'");
    viewAudioConversion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAudioRecord, "method 'btnOnclick'");
    viewAudioRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAudioProcessing, "method 'btnOnclick'");
    viewAudioProcessing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVideoMute, "method 'btnOnclick'");
    viewVideoMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMainTab, "method 'btnOnclick'");
    viewMainTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails here instead of touching views whose references were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecently = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners after unbinding.
    viewVoiceToText.setOnClickListener(null);
    viewVoiceToText = null;
    viewSelectAudio.setOnClickListener(null);
    viewSelectAudio = null;
    viewAudioConversion.setOnClickListener(null);
    viewAudioConversion = null;
    viewAudioRecord.setOnClickListener(null);
    viewAudioRecord = null;
    viewAudioProcessing.setOnClickListener(null);
    viewAudioProcessing = null;
    viewVideoMute.setOnClickListener(null);
    viewVideoMute = null;
    viewMainTab.setOnClickListener(null);
    viewMainTab = null;
  }
}
