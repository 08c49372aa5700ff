/*
 * Wires a MyProductFragment to its layout. The constructor finds five required views in the source
 * view and stores them in the fragment's fields. It also attaches a debounced click listener to
 * the more_date_ll view, which forwards to onViewClicked. unbind undoes all of this and can
 * succeed only once for each binding.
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

public class MyProductFragment_ViewBinding implements Unbinder {
  private MyProductFragment target;

  /**
   * Keeps the clickable view so that unbind can detach its listener later; otherwise the listener
   * would stay on the view and keep a reference to the fragment.
   */
  private View view2131296595;

  @UiThread
  public MyProductFragment_ViewBinding(final MyProductFragment target, View source) {
    this.target = target;

    View view;
    target.orderCountTv = Utils.findRequiredViewAsType(source, R.id.order_count_tv, "field 'orderCountTv'", TextView.class);
    target.saleCountTv = Utils.findRequiredViewAsType(source, R.id.sale_count_tv, "field 'saleCountTv'", TextView.class);
    target.salePriceTv = Utils.findRequiredViewAsType(source, R.id.sale_price_tv, "field 'salePriceTv'", TextView.class);
    target.calendarRecyclerview = Utils.findRequiredViewAsType(source, R.id.calendar_recyclerview, "field 'calendarRecyclerview'", RecyclerView.class);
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
    MyProductFragment target = this.target;
    // target is cleared by the first call, so a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderCountTv = null;
    target.saleCountTv = null;
    target.salePriceTv = null;
    target.calendarRecyclerview = null;
    target.mRecyclerview = null;

    // Removing the listener matters here because the anonymous listener captures the fragment
    // through the final constructor parameter, not through this.target.
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
  }
}
