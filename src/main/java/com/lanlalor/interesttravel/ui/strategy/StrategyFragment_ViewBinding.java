package com.lanlalor.interesttravel.ui.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.view.PtrHTFrameLayout;
import com.zj.view.TitleView;

/**
 * Binds StrategyFragment's view fields and its add_img click handler to views under the given
 * root. unbind() detaches all of them.
 */
public class StrategyFragment_ViewBinding implements Unbinder {
  private StrategyFragment target;

  /**
   * Holds the add_img view so unbind can remove its click listener.
   */
  private View view7f090020;

  @UiThread
  public StrategyFragment_ViewBinding(final StrategyFragment target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
    target.myRecyclerview = Utils.findRequiredViewAsType(source, R.id.my_recyclerview, "field 'myRecyclerview'", RecyclerView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_img, "method 'onViewClicked'");
    view7f090020 = view;
    // DebouncingOnClickListener ignores quick repeated taps, so a double tap opens the add screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.myTitleview = null;
    target.recyclerViewFrame = null;
    target.myRecyclerview = null;
    target.emptyLl = null;

    // The listener is removed so the view no longer calls onViewClicked on the unbound fragment.
    view7f090020.setOnClickListener(null);
    view7f090020 = null;
  }
}
