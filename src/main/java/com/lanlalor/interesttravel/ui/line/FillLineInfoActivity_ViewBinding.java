/*
 * Wires FillLineInfoActivity to its layout: the constructor looks up each view the activity uses,
 * stores it in the activity's field, and routes taps on five views to the activity's single
 * onViewClicked handler. Those five views are add passenger, no invoice, invoice, price
 * instructions and submit. Every lookup is required, so the constructor throws if an id is missing
 * from the layout or a view has an unexpected type. unbind undoes all of this: it clears the
 * fields, detaches the five listeners and drops the target, so a second unbind throws.
 */
package com.lanlalor.interesttravel.ui.line;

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
import com.zj.view.SwitchView;
import com.zj.view.TitleView;

public class FillLineInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, so it doubles as the flag that blocks a second
   * unbind.
   */
  private FillLineInfoActivity target;

  /**
   * The five View fields keep the clickable views, so unbind can remove their listeners after the
   * activity's own fields are cleared.
   */
  private View view2131296290;

  private View view2131296626;

  private View view2131296513;

  private View view2131296689;

  private View view2131296827;

  @UiThread
  public FillLineInfoActivity_ViewBinding(FillLineInfoActivity target) {
    // Searches from the window's decor view, so the whole activity hierarchy is covered;
    // setContentView must already have run, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillLineInfoActivity_ViewBinding(final FillLineInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent or is not a TitleView; the quoted text only names the field in
    // that error message.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.lineNameTv = Utils.findRequiredViewAsType(source, R.id.line_name_tv, "field 'lineNameTv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    target.travelCountTv = Utils.findRequiredViewAsType(source, R.id.travel_count_tv, "field 'travelCountTv'", TextView.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'userNameEdit'", EditText.class);
    target.userPhoneEdit = Utils.findRequiredViewAsType(source, R.id.user_phone_edit, "field 'userPhoneEdit'", EditText.class);
    target.userEmailEdit = Utils.findRequiredViewAsType(source, R.id.user_email_edit, "field 'userEmailEdit'", EditText.class);
    target.leaveMsgSwitchView = Utils.findRequiredViewAsType(source, R.id.leave_msg_switch_view, "field 'leaveMsgSwitchView'", SwitchView.class);
    target.leaveMsgContentEdit = Utils.findRequiredViewAsType(source, R.id.leave_msg_content_edit, "field 'leaveMsgContentEdit'", EditText.class);
    target.leaveMsgCountTv = Utils.findRequiredViewAsType(source, R.id.leave_msg_count_tv, "field 'leaveMsgCountTv'", TextView.class);
    target.idCardNameTv = Utils.findRequiredViewAsType(source, R.id.id_card_name_tv, "field 'idCardNameTv'", TextView.class);
    target.idCardTypeTv = Utils.findRequiredViewAsType(source, R.id.id_card_type_tv, "field 'idCardTypeTv'", TextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.id_card_tv, "field 'idCardTv'", TextView.class);
    target.myCardRl = Utils.findRequiredViewAsType(source, R.id.my_card_rl, "field 'myCardRl'", RelativeLayout.class);
    target.leaveMsgRl = Utils.findRequiredViewAsType(source, R.id.leave_msg_rl, "field 'leaveMsgRl'", RelativeLayout.class);
    target.selectUserLl = Utils.findRequiredViewAsType(source, R.id.select_user_ll, "field 'selectUserLl'", LinearLayout.class);
    target.invoiceHeadTv = Utils.findRequiredViewAsType(source, R.id.invoice_head_tv, "field 'invoiceHeadTv'", TextView.class);
    target.invoiceLl = Utils.findRequiredViewAsType(source, R.id.invoice_ll, "field 'invoiceLl'", LinearLayout.class);
    target.integralPreferLl = Utils.findRequiredViewAsType(source, R.id.integral_prefer_ll, "field 'integralPreferLl'", LinearLayout.class);
    target.preferMoneyTv = Utils.findRequiredViewAsType(source, R.id.prefer_money_tv, "field 'preferMoneyTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    // The single local is reused for each clickable view; each one is also copied to its own
    // field, because this local ends with the last view.
    view = Utils.findRequiredView(source, R.id.add_passenger_tv, "method 'onViewClicked'");
    view2131296290 = view;
    // The debouncing listener ignores extra taps that arrive before the first one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_invoice_tv, "method 'onViewClicked'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_tv, "method 'onViewClicked'");
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_instr_tv, "method 'onViewClicked'");
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looks up the two invoice choices a second time as TextViews, so index 0 is no_invoice_tv and
    // index 1 is invoice_tv; these are the same views that got click listeners above.
    target.invoiceViewList = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.no_invoice_tv, "field 'invoiceViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.invoice_tv, "field 'invoiceViewList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FillLineInfoActivity target = this.target;
    // Fails fast on a second call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.lineNameTv = null;
    target.startDateTv = null;
    target.travelCountTv = null;
    target.userNameEdit = null;
    target.userPhoneEdit = null;
    target.userEmailEdit = null;
    target.leaveMsgSwitchView = null;
    target.leaveMsgContentEdit = null;
    target.leaveMsgCountTv = null;
    target.idCardNameTv = null;
    target.idCardTypeTv = null;
    target.idCardTv = null;
    target.myCardRl = null;
    target.leaveMsgRl = null;
    target.selectUserLl = null;
    target.invoiceHeadTv = null;
    target.invoiceLl = null;
    target.integralPreferLl = null;
    target.preferMoneyTv = null;
    target.totalPriceTv = null;
    target.invoiceViewList = null;

    // Listeners are removed through the stored views, because the activity's fields have already
    // been set to null.
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
  }
}
