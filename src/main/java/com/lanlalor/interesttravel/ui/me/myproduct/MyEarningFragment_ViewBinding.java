/*
 * Connects MyEarningFragment to its layout. The constructor finds each view by id under source and
 * assigns it to the fragment's fields. It routes clicks on more_date_ll to onViewClicked through a
 * debouncing listener that ignores rapid repeat taps. unbind clears the fields and the listener,
 * and a second call throws because target is already null.
 */
package com.lanlalor.interesttravel.ui.me.myproduct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class MyEarningFragment_ViewBinding implements Unbinder {
  private MyEarningFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View view2131296595;

  @UiThread
  public MyEarningFragment_ViewBinding(final MyEarningFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time, naming the field, if the id is missing or the
    // view has another type.
    target.earningTv = Utils.findRequiredViewAsType(source, R.id.earning_tv, "field 'earningTv'", TextView.class);
    target.calendarRecyclerview = Utils.findRequiredViewAsType(source, R.id.calendar_recyclerview, "field 'calendarRecyclerview'", RecyclerView.class);
    target.monthTitleTv = Utils.findRequiredViewAsType(source, R.id.month_title_tv, "field 'monthTitleTv'", TextView.class);
    target.monthPriceTv = Utils.findRequiredViewAsType(source, R.id.month_price_tv, "field 'monthPriceTv'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more_date_ll, "method 'onViewClicked'");
    view2131296595 = view;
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
    MyEarningFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.earningTv = null;
    target.calendarRecyclerview = null;
    target.monthTitleTv = null;
    target.monthPriceTv = null;
    target.mRecyclerview = null;

    view2131296595.setOnClickListener(null);
    view2131296595 = null;
  }
}
