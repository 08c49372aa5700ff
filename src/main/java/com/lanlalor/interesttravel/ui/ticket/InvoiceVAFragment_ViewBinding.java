/*
 * Binds an InvoiceVAFragment's views to its fields and sends clicks on four of them to the
 * fragment's one onViewClicked method. The constructor finds each view under source, casts it to
 * the field's type, and keeps the four clickable views here. unbind later clears all ten fragment
 * fields and detaches those four listeners. The five EditText fields and priceTv are bound for
 * reading only and get no listener.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class InvoiceVAFragment_ViewBinding implements Unbinder {
  private InvoiceVAFragment target;

  /**
   * These four fields each hold a clickable view from the constructor only so unbind can remove
   * its listener; nothing else reads them.
   */
  private View view2131296425;

  private View view2131296426;

  private View view2131296455;

  private View view2131296555;

  /**
   * Must run on the UI thread; any id missing from source makes the lookup throw, naming the field
   * or method given in the quoted text.
   */
  @UiThread
  public InvoiceVAFragment_ViewBinding(final InvoiceVAFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mingxi_type_tv, "field 'mingxiTypeTv' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws if the layout declares another
    // type at that id.
    target.mingxiTypeTv = Utils.castView(view, R.id.mingxi_type_tv, "field 'mingxiTypeTv'", TextView.class);
    view2131296426 = view;
    // Every listener here forwards to the same onViewClicked, so the fragment has to branch on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taitou_type_tv, "field 'taitouTypeTv' and method 'onViewClicked'");
    target.taitouTypeTv = Utils.castView(view, R.id.taitou_type_tv, "field 'taitouTypeTv'", TextView.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These read-only inputs need no stored view since they carry no listener to undo.
    target.numberEdit = Utils.findRequiredViewAsType(source, R.id.number_edit, "field 'numberEdit'", EditText.class);
    target.registerAddressEdit = Utils.findRequiredViewAsType(source, R.id.register_address_edit, "field 'registerAddressEdit'", EditText.class);
    target.registerTelEdit = Utils.findRequiredViewAsType(source, R.id.register_tel_edit, "field 'registerTelEdit'", EditText.class);
    target.bankEdit = Utils.findRequiredViewAsType(source, R.id.bank_edit, "field 'bankEdit'", EditText.class);
    target.bankAccountEdit = Utils.findRequiredViewAsType(source, R.id.bank_account_edit, "field 'bankAccountEdit'", EditText.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_tv, "field 'addressTv' and method 'onViewClicked'");
    target.addressTv = Utils.castView(view, R.id.address_tv, "field 'addressTv'", TextView.class);
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // save_btn is exposed as the Button field saveBtn as well as routed to onViewClicked, so both
    // the field and the listener are cleared in unbind.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    view2131296555 = view;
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
    InvoiceVAFragment target = this.target;
    // Calling unbind twice throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mingxiTypeTv = null;
    target.taitouTypeTv = null;
    target.numberEdit = null;
    target.registerAddressEdit = null;
    target.registerTelEdit = null;
    target.bankEdit = null;
    target.bankAccountEdit = null;
    target.priceTv = null;
    target.addressTv = null;
    target.saveBtn = null;

    // Nulling each listener drops the anonymous class's captured fragment reference, then the
    // stored view is released too.
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
  }
}
