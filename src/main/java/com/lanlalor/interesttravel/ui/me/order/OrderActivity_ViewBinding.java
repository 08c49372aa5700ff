/*
 * Wires OrderActivity's annotated fields and its click handler to the views of its layout,
 * searching from the window's decor view unless another root is given. A lookup fails if an id is
 * missing or if a typed field's view has another class. Clicks on title_tv and left_rl both reach
 * onViewClicked through debouncing listeners, which drop rapid repeat taps. unbind undoes this
 * once: it nulls the fields and detaches both listeners, and any second call throws.
 */
package com.lanlalor.interesttravel.ui.me.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.windwolf.view.base.CustomViewPager;
import com.lanlalor.interesttravel.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * Kept only so unbind can detach the click listeners set here.
   */
  private View titleTvView;
  private View leftRlView;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Using the decor view as the root lets every lookup search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // title_tv is both the titleTv field and a click source, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
    target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    titleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.customViewpager = Utils.findRequiredViewAsType(source, R.id.custom_viewpager, "field 'customViewpager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.left_rl, "method 'onViewClicked'");
    leftRlView = view;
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
    OrderActivity target = this.target;
    // Clearing target first makes a repeated unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tablayout = null;
    target.customViewpager = null;

    titleTvView.setOnClickListener(null);
    titleTvView = null;
    leftRlView.setOnClickListener(null);
    leftRlView = null;
  }
}
