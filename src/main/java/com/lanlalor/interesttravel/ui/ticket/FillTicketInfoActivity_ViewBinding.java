/*
 * Connects the ticket-fill screen's layout to its activity. The constructor looks up each required
 * view under a root view, stores typed references in the activity's fields, and attaches click
 * listeners that all forward to the activity's single onViewClicked handler. Ten clickable views
 * are also kept in this object's own fields so that unbind can later detach their listeners.
 * unbind must run once, after the constructor. It empties the activity's view fields and this
 * object's references, so neither keeps the view tree alive.
 */
package com.lanlalor.interesttravel.ui.ticket;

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

/**
 * Holds the bound activity plus one reference per view that carries a click listener; unbind
 * releases the two groups separately.
 */
public class FillTicketInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the binding as released, which
   * makes a second unbind throw.
   */
  private FillTicketInfoActivity target;

  /**
   * Kept only so unbind can clear this view's listener; the same holds for the nine fields below,
   * some of whose views also fill activity fields while others exist here just for their click
   * handlers.
   */
  private View allowChildClick;

  private View leftRlClick;

  private View rightRlClick;

  private View priceInstrClick;

  private View addPassengerClick;

  private View endorseInstrClick;

  private View invoiceLlClick;

  private View invoiceClick;

  private View noInvoiceClick;

  private View submitClick;

  @UiThread
  public FillTicketInfoActivity_ViewBinding(FillTicketInfoActivity target) {
    // Uses the window's decor view as the lookup root, so every id must be reachable from the
    // activity's whole content once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillTicketInfoActivity_ViewBinding(final FillTicketInfoActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each click target: the view is looked up once, optionally cast
    // into an activity field, remembered in its own field, then given a listener.
    View view;
    // Each required lookup fails with an error quoting its description string if the id is absent
    // from the layout or has the wrong type, so layout and activity must stay in step.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.luxianTv = Utils.findRequiredViewAsType(source, R.id.luxian_tv, "field 'luxianTv'", TextView.class);
    target.luxianTimeTv = Utils.findRequiredViewAsType(source, R.id.luxian_time_tv, "field 'luxianTimeTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.needTimeTv = Utils.findRequiredViewAsType(source, R.id.need_time_tv, "field 'needTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.startCityTv = Utils.findRequiredViewAsType(source, R.id.start_city_tv, "field 'startCityTv'", TextView.class);
    target.endCityTv = Utils.findRequiredViewAsType(source, R.id.end_city_tv, "field 'endCityTv'", TextView.class);
    target.instrTv1 = Utils.findRequiredViewAsType(source, R.id.instr_tv1, "field 'instrTv1'", TextView.class);
    target.instrTv2 = Utils.findRequiredViewAsType(source, R.id.instr_tv2, "field 'instrTv2'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.cabinTv = Utils.findRequiredViewAsType(source, R.id.cabin_tv, "field 'cabinTv'", TextView.class);
    // allow_child_ll is both a field and a click source, so it is found untyped first and then
    // cast, letting one lookup serve both uses.
    view = Utils.findRequiredView(source, R.id.allow_child_ll, "field 'allowChildLl' and method 'onViewClicked'");
    target.allowChildLl = Utils.castView(view, R.id.allow_child_ll, "field 'allowChildLl'", LinearLayout.class);
    allowChildClick = view;
    // Every listener forwards to the same target.onViewClicked, which must tell the views apart by
    // id; DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tuijianUserEdit = Utils.findRequiredViewAsType(source, R.id.tuijian_user_edit, "field 'tuijianUserEdit'", EditText.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'userNameEdit'", EditText.class);
    target.userPhoneEdit = Utils.findRequiredViewAsType(source, R.id.user_phone_edit, "field 'userPhoneEdit'", EditText.class);
    target.userEmailEdit = Utils.findRequiredViewAsType(source, R.id.user_email_edit, "field 'userEmailEdit'", EditText.class);
    target.leaveMsgSwitchView = Utils.findRequiredViewAsType(source, R.id.leave_msg_switch_view, "field 'leaveMsgSwitchView'", SwitchView.class);
    target.leaveMsgContentEdit = Utils.findRequiredViewAsType(source, R.id.leave_msg_content_edit, "field 'leaveMsgContentEdit'", EditText.class);
    target.leaveMsgCountTv = Utils.findRequiredViewAsType(source, R.id.leave_msg_count_tv, "field 'leaveMsgCountTv'", TextView.class);
    target.leaveMsgRl = Utils.findRequiredViewAsType(source, R.id.leave_msg_rl, "field 'leaveMsgRl'", RelativeLayout.class);
    target.selectUserLl = Utils.findRequiredViewAsType(source, R.id.select_user_ll, "field 'selectUserLl'", LinearLayout.class);
    target.invoiceHeadTv = Utils.findRequiredViewAsType(source, R.id.invoice_head_tv, "field 'invoiceHeadTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invoice_ll, "field 'invoiceLl' and method 'onViewClicked'");
    target.invoiceLl = Utils.castView(view, R.id.invoice_ll, "field 'invoiceLl'", LinearLayout.class);
    invoiceLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    // left_rl and the clickable views after it have no activity field; only the listener and the
    // reference kept for unbind are set up.
    view = Utils.findRequiredView(source, R.id.left_rl, "method 'onViewClicked'");
    leftRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_rl, "method 'onViewClicked'");
    rightRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endorse_instr_tv, "method 'onViewClicked'");
    endorseInstrClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_passenger_tv, "method 'onViewClicked'");
    addPassengerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_invoice_tv, "method 'onViewClicked'");
    noInvoiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_tv, "method 'onViewClicked'");
    invoiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_instr_tv, "method 'onViewClicked'");
    priceInstrClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The no-invoice and invoice views are looked up again to form a two-element list in that
    // order, index 0 no invoice and index 1 invoice; they are the same views that received
    // listeners above.
    target.invoiceViewList = Utils.arrayOf(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id.no_invoice_tv, "field 'invoiceViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.invoice_tv, "field 'invoiceViewList'", TextView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before clearing this.target lets the method finish its work while a
    // repeated call sees null and throws IllegalStateException.
    FillTicketInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field stops the activity from holding views of a released layout; activity
    // code reading these fields afterwards gets null.
    target.titleTv = null;
    target.luxianTv = null;
    target.luxianTimeTv = null;
    target.startTimeTv = null;
    target.needTimeTv = null;
    target.endTimeTv = null;
    target.startCityTv = null;
    target.endCityTv = null;
    target.instrTv1 = null;
    target.instrTv2 = null;
    target.priceTv = null;
    target.cabinTv = null;
    target.allowChildLl = null;
    target.tuijianUserEdit = null;
    target.userNameEdit = null;
    target.userPhoneEdit = null;
    target.userEmailEdit = null;
    target.leaveMsgSwitchView = null;
    target.leaveMsgContentEdit = null;
    target.leaveMsgCountTv = null;
    target.leaveMsgRl = null;
    target.selectUserLl = null;
    target.invoiceHeadTv = null;
    target.invoiceLl = null;
    target.totalPriceTv = null;
    target.invoiceViewList = null;

    // Detaching each listener removes the view's path back to the activity through the anonymous
    // listener; the field is then cleared so this binding drops the view as well.
    allowChildClick.setOnClickListener(null);
    allowChildClick = null;
    invoiceLlClick.setOnClickListener(null);
    invoiceLlClick = null;
    leftRlClick.setOnClickListener(null);
    leftRlClick = null;
    rightRlClick.setOnClickListener(null);
    rightRlClick = null;
    endorseInstrClick.setOnClickListener(null);
    endorseInstrClick = null;
    addPassengerClick.setOnClickListener(null);
    addPassengerClick = null;
    noInvoiceClick.setOnClickListener(null);
    noInvoiceClick = null;
    invoiceClick.setOnClickListener(null);
    invoiceClick = null;
    priceInstrClick.setOnClickListener(null);
    priceInstrClick = null;
    submitClick.setOnClickListener(null);
    submitClick = null;
  }
}
