/*
 * Binds MyIntegralActivity's status bar placeholder, title, balance text, list and empty view by
 * id, and connects the rules link to onViewClicked. unbind sets the fields to null and detaches
 * the click listener.
 */
package com.lanlalor.interesttravel.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  /**
   * Holds the rules link view so that unbind can remove its click listener.
   */
  private View view2131296507;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    // statusBarView is declared as a plain View, so no type cast is requested.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    // The description string names the method, and it appears in the exception message if the view
    // is missing.
    view2131296507 = Utils.findRequiredView(source, R.id.integral_rule_tv, "method 'onViewClicked'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks that arrive before the main
    // thread has handled the first one, so one tap gives one rules request.
    view2131296507.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    // target is cleared at the start, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.myTitleview = null;
    target.integralTv = null;
    target.mRecyclerview = null;
    target.emptyLl = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
  }
}
