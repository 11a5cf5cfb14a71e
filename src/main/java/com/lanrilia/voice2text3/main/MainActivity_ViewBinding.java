package com.lanrilia.voice2text3.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.voice2text3.R;

/**
 * Connects MainActivity's bottom bar to views under the given layout root. The constructor assigns
 * four tab icons and four tab labels to the activity's fields, then sends clicks from five views
 * to onTabItemSelected. It keeps each clickable view so unbind can detach it later. unbind may be
 * called only once; it clears the activity's fields, then the listeners, and throws if the
 * bindings were already released.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null to mark the bindings as
   * released.
   */
  private MainActivity target;

  /**
   * Each of these five view fields exists only so unbind can remove that view's click listener.
   */
  private View homeTabView;

  private View toolTabView;

  private View recordTabView;

  private View mineTabView;

  /**
   * Holds the tab_items_container view, kept for unbind like the four tab views.
   */
  private View otherTabView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, naming the field, so activity_main must keep
    // these eight ids as ImageViews and TextViews.
    target.mItemHome = Utils.findRequiredViewAsType(source, R.id.item_home, "field 'mItemHome'", ImageView.class);
    target.mItemTool = Utils.findRequiredViewAsType(source, R.id.item_tool, "field 'mItemTool'", ImageView.class);
    target.mItemRecord = Utils.findRequiredViewAsType(source, R.id.item_record, "field 'mItemRecord'", ImageView.class);
    target.mItemMine = Utils.findRequiredViewAsType(source, R.id.item_mine, "field 'mItemMine'", ImageView.class);
    target.mTabHomeText = Utils.findRequiredViewAsType(source, R.id.tab_home_text, "field 'mTabHomeText'", TextView.class);
    target.mTabToolText = Utils.findRequiredViewAsType(source, R.id.tab_tool_text, "field 'mTabToolText'", TextView.class);
    target.mTabRecordText = Utils.findRequiredViewAsType(source, R.id.tab_record_text, "field 'mTabRecordText'", TextView.class);
    target.mTabMineText = Utils.findRequiredViewAsType(source, R.id.tab_mine_text, "field 'mTabMineText'", TextView.class);
    // The four tab ids are mapped to indexes 0 to 3 inside onTabItemSelected, not here.
    view = Utils.findRequiredView(source, R.id.tab_home, "method 'onTabItemSelected'");
    homeTabView = view;
    // After a click, the debouncing listener ignores further clicks until the main thread
    // re-enables them, so a fast double tap switches tabs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabItemSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_tool, "method 'onTabItemSelected'");
    toolTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabItemSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_record, "method 'onTabItemSelected'");
    recordTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabItemSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine, "method 'onTabItemSelected'");
    mineTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabItemSelected(v);
      }
    });
    // onTabItemSelected has no case for this id, so clicks here change nothing.
    view = Utils.findRequiredView(source, R.id.tab_items_container, "method 'onTabItemSelected'");
    otherTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabItemSelected(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Fails on a second call, because the next line clears target before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields, so code running after unbind that uses them hits a
    // NullPointerException instead of a detached view.
    target.mItemHome = null;
    target.mItemTool = null;
    target.mItemRecord = null;
    target.mItemMine = null;
    target.mTabHomeText = null;
    target.mTabToolText = null;
    target.mTabRecordText = null;
    target.mTabMineText = null;

    // Removing each listener drops the anonymous listener, and its reference to the activity, from
    // views that may outlive the activity.
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    toolTabView.setOnClickListener(null);
    toolTabView = null;
    recordTabView.setOnClickListener(null);
    recordTabView = null;
    mineTabView.setOnClickListener(null);
    mineTabView = null;
    otherTabView.setOnClickListener(null);
    otherTabView = null;
  }
}
