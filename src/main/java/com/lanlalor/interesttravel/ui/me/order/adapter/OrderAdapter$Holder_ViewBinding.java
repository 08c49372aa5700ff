/*
 * Connects the twelve views of one order row to the fields of an OrderAdapter.Holder, and later
 * releases them. The constructor looks up each view by id in the row's root view and stores it in
 * the matching holder field. unbind sets those same fields back to null. The two calls form a
 * pair: bind once, and unbind at most once.
 */
package com.lanlalor.interesttravel.ui.me.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class OrderAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private OrderAdapter.Holder target;

  @UiThread
  public OrderAdapter$Holder_ViewBinding(OrderAdapter.Holder target, View source) {
    this.target = target;

    // Every lookup is required: if an id is missing from source, the call throws, and the quoted
    // text names the field in that error. The row layout must therefore contain every id listed
    // here.
    target.orderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'orderImg'", ImageView.class);
    target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.order_type_tv, "field 'orderTypeTv'", TextView.class);
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTv'", TextView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.instrTv = Utils.findRequiredViewAsType(source, R.id.instr_tv, "field 'instrTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.imgRl = Utils.findRequiredViewAsType(source, R.id.img_rl, "field 'imgRl'", RelativeLayout.class);
    target.operationTv1 = Utils.findRequiredViewAsType(source, R.id.operation_tv1, "field 'operationTv1'", TextView.class);
    target.operationTv = Utils.findRequiredViewAsType(source, R.id.operation_tv, "field 'operationTv'", TextView.class);
    target.operationLl = Utils.findRequiredViewAsType(source, R.id.operation_ll, "field 'operationLl'", LinearLayout.class);
    target.finishImg = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'finishImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later call fails at the check
    // above instead of clearing the fields again.
    this.target = null;

    target.orderImg = null;
    target.orderTypeTv = null;
    target.orderNoTv = null;
    target.orderStatusTv = null;
    target.nameTv = null;
    target.instrTv = null;
    target.priceTv = null;
    target.imgRl = null;
    target.operationTv1 = null;
    target.operationTv = null;
    target.operationLl = null;
    target.finishImg = null;
  }
}
