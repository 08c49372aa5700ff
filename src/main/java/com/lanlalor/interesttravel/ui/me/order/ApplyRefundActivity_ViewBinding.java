/*
 * Connects ApplyRefundActivity's annotated fields to views under a root view and routes clicks on
 * seven views to its onViewClicked, then undoes all of it in unbind. The one-argument constructor
 * uses the activity window's decor view as that root. Each view given a listener is kept in its
 * own field only so unbind can remove the listener; unbind can run once, as a second call throws.
 */
package com.lanlalor.interesttravel.ui.me.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private ApplyRefundActivity target;

  /**
   * Views with click listeners, kept only so unbind can clear them.
   */
  private View view2131296720;

  private View view2131296509;

  private View view2131296375;

  private View view2131296545;

  private View view2131296739;

  private View view2131296626;

  private View view2131296513;

  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundActivity_ViewBinding(final ApplyRefundActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field when the id is absent or the view
    // has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.travelLl = Utils.findRequiredViewAsType(source, R.id.travel_ll, "field 'travelLl'", LinearLayout.class);
    // Views that are both a field and a click target are looked up once, cast for the field and
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.refund_reason_tv, "field 'refundReasonTv' and method 'onViewClicked'");
    target.refundReasonTv = Utils.castView(view, R.id.refund_reason_tv, "field 'refundReasonTv'", TextView.class);
    view2131296720 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling onViewClicked with
    // the clicked view, whose id selects the switch branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_head_tv, "field 'invoiceHeadTv' and method 'onViewClicked'");
    target.invoiceHeadTv = Utils.castView(view, R.id.invoice_head_tv, "field 'invoiceHeadTv'", TextView.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.invoiceLl = Utils.findRequiredViewAsType(source, R.id.invoice_ll, "field 'invoiceLl'", LinearLayout.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.purchasedPriceTv = Utils.findRequiredViewAsType(source, R.id.purchased_price_tv, "field 'purchasedPriceTv'", TextView.class);
    target.purchasedLl = Utils.findRequiredViewAsType(source, R.id.purchased_ll, "field 'purchasedLl'", LinearLayout.class);
    target.deductPriceTv = Utils.findRequiredViewAsType(source, R.id.deduct_price_tv, "field 'deductPriceTv'", TextView.class);
    target.deductLl = Utils.findRequiredViewAsType(source, R.id.deduct_ll, "field 'deductLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only get click listeners here; the two invoice views are also gathered into the
    // array below.
    view = Utils.findRequiredView(source, R.id.left_rl, "method 'onViewClicked'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_rl, "method 'onViewClicked'");
    view2131296739 = view;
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
    // Array order must match the activity's annotation: index 0 is the no-invoice option and 1 the
    // invoice option, which setInvoice and the invoice click check rely on.
    target.invoiceViewList = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.no_invoice_tv, "field 'invoiceViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.invoice_tv, "field 'invoiceViewList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views after unbinding.
    target.titleTv = null;
    target.travelLl = null;
    target.refundReasonTv = null;
    target.invoiceHeadTv = null;
    target.invoiceLl = null;
    target.totalPriceTv = null;
    target.purchasedPriceTv = null;
    target.purchasedLl = null;
    target.deductPriceTv = null;
    target.deductLl = null;
    target.confirmBtn = null;
    target.invoiceViewList = null;

    // Each stored view loses its listener so later clicks no longer reach the activity.
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
  }
}
