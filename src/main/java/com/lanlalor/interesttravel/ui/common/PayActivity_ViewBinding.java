/*
 * Wires PayActivity's views and click handlers. The constructor looks up each view by id, casts it
 * to the declared type and assigns it to the activity's field. Clicks on the WeChat row, the
 * Alipay row and the confirm button are routed to the activity's single onViewClicked, which tells
 * them apart by the view passed in. The three clickable views are also kept in fields here so
 * unbind can detach their listeners. unbind may run only once.
 */
package com.lanlalor.interesttravel.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

/**
 * Binds the views and click handlers of PayActivity. unbind reverses every step.
 */
public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View payWechatRlView;
  private View payAlipayRlView;
  private View confirmBtnView;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist somewhere in the
   * activity's view tree.
   */
  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    // This row is both a field and a click source, so it is looked up once, then cast for the
    // field and kept uncast for unbinding.
    view = Utils.findRequiredView(source, R.id.pay_wechat_rl, "field 'payWechatRl' and method 'onViewClicked'");
    target.payWechatRl = Utils.castView(view, R.id.pay_wechat_rl, "field 'payWechatRl'", RelativeLayout.class);
    payWechatRlView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's re-enable
    // runs on the main thread, so one quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_alipay_rl, "field 'payAlipayRl' and method 'onViewClicked'");
    target.payAlipayRl = Utils.castView(view, R.id.pay_alipay_rl, "field 'payAlipayRl'", RelativeLayout.class);
    payAlipayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.uSizeEdit = Utils.findRequiredViewAsType(source, R.id.u_size_edit, "field 'uSizeEdit'", EditText.class);
    target.deductionPriceTv = Utils.findRequiredViewAsType(source, R.id.deduction_price_tv, "field 'deductionPriceTv'", TextView.class);
    target.instrTv = Utils.findRequiredViewAsType(source, R.id.instr_tv, "field 'instrTv'", TextView.class);
    target.jifenLl = Utils.findRequiredViewAsType(source, R.id.jifen_ll, "field 'jifenLl'", LinearLayout.class);
    // The confirm button has only a handler and no activity field, so it is found without a cast
    // and kept only for unbinding.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
    confirmBtnView = view;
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
    PayActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.payWechatRl = null;
    target.payAlipayRl = null;
    target.totalPriceTv = null;
    target.uSizeEdit = null;
    target.deductionPriceTv = null;
    target.instrTv = null;
    target.jifenLl = null;

    // Detaching the listeners stops these views from holding the anonymous classes that reference
    // the activity.
    payWechatRlView.setOnClickListener(null);
    payWechatRlView = null;
    payAlipayRlView.setOnClickListener(null);
    payAlipayRlView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
