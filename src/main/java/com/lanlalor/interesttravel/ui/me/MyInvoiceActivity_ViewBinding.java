/*
 * Binds MyInvoiceActivity's title, swipe-menu list and empty view by id, and connects the add
 * button to onViewClicked. unbind sets those fields to null and removes the click listener.
 */
package com.lanlalor.interesttravel.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tubb.smrv.SwipeMenuRecyclerView;
import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

public class MyInvoiceActivity_ViewBinding implements Unbinder {
  private MyInvoiceActivity target;

  /**
   * Holds the add button so that unbind can detach its listener.
   */
  private View view2131296289;

  @UiThread
  public MyInvoiceActivity_ViewBinding(MyInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvoiceActivity_ViewBinding(final MyInvoiceActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    // The list is bound as a SwipeMenuRecyclerView, and the activity relies on that type for
    // getRealChildAt.
    target.myRecyclerview = Utils.findRequiredViewAsType(source, R.id.my_recyclerview, "field 'myRecyclerview'", SwipeMenuRecyclerView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    // Throws if the layout has no add_ll view. The message names onViewClicked as the method that
    // needs it.
    view2131296289 = Utils.findRequiredView(source, R.id.add_ll, "method 'onViewClicked'");
    view2131296289.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInvoiceActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.myRecyclerview = null;
    target.emptyLl = null;

    // Detaching the listener drops its reference to the activity.
    view2131296289.setOnClickListener(null);
    view2131296289 = null;
  }
}
