/*
 * Connects LineScreenFragment's annotated views and its cancel and confirm handler to views found
 * by id in the inflated layout, and clears them again on unbind. The two button views are kept so
 * unbind can remove their listeners. A second unbind throws IllegalStateException.
 */
package com.lanlalor.interesttravel.ui.line;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class LineScreenFragment_ViewBinding implements Unbinder {
  private LineScreenFragment target;

  private View slideCancelTvView;
  private View slideConfirmTvView;

  @UiThread
  public LineScreenFragment_ViewBinding(final LineScreenFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field or method.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.screenRecyclerview = Utils.findRequiredViewAsType(source, R.id.screen_recyclerview, "field 'screenRecyclerview'", RecyclerView.class);
    target.drawerLl = Utils.findRequiredViewAsType(source, R.id.drawer_ll, "field 'drawerLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.slide_cancel_tv, "method 'onViewClicked'");
    slideCancelTvView = view;
    // Both buttons route to onViewClicked, which tells them apart by view id. The debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slide_confirm_tv, "method 'onViewClicked'");
    slideConfirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LineScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a later unbind call fails the check above.
    this.target = null;

    target.statusBarView = null;
    target.screenRecyclerview = null;
    target.drawerLl = null;

    // Removing the listeners stops the buttons from calling back into a fragment whose views were
    // cleared.
    slideCancelTvView.setOnClickListener(null);
    slideCancelTvView = null;
    slideConfirmTvView.setOnClickListener(null);
    slideConfirmTvView = null;
  }
}
