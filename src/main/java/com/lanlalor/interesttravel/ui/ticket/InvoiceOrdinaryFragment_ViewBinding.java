/*
 * Binds an InvoiceOrdinaryFragment's views to its fields and sends clicks on four of them to its
 * single onViewClicked method. The constructor finds each view under source and casts the ones the
 * fragment keeps as fields. It stores every clickable view here so unbind can later remove its
 * listener. unbind clears the fragment's view fields and all four listeners, and may run only once
 * per binding.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class InvoiceOrdinaryFragment_ViewBinding implements Unbinder {
  private InvoiceOrdinaryFragment target;

  /**
   * Each of these four view fields holds one clickable view found in the constructor, kept only so
   * unbind can detach its listener.
   */
  private View view2131296454;

  private View view2131296455;

  private View view2131296555;

  private View view2131296755;

  /**
   * findRequiredView throws when an id is missing from source, so the layout must hold every id
   * used here; the quoted text only names the field or method in that error.
   */
  @UiThread
  public InvoiceOrdinaryFragment_ViewBinding(final InvoiceOrdinaryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv' and method 'onViewClicked'");
    target.typeTv = Utils.castView(view, R.id.type_tv, "field 'typeTv'", TextView.class);
    view2131296755 = view;
    // All four listeners call the same onViewClicked, so the fragment must tell the clicks apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_type_tv, "field 'contentTypeTv' and method 'onViewClicked'");
    target.contentTypeTv = Utils.castView(view, R.id.content_type_tv, "field 'contentTypeTv'", TextView.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views carry no listener, so no view is stored for them and unbind only nulls the
    // fragment fields.
    target.taitouEdit = Utils.findRequiredViewAsType(source, R.id.taitou_edit, "field 'taitouEdit'", EditText.class);
    target.numberEdit = Utils.findRequiredViewAsType(source, R.id.number_edit, "field 'numberEdit'", EditText.class);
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
    // The save button gets a listener but no fragment field, so this binding is the only holder of
    // it.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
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
    InvoiceOrdinaryFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.contentTypeTv = null;
    target.taitouEdit = null;
    target.numberEdit = null;
    target.priceTv = null;
    target.addressTv = null;

    // Removing each listener drops its captured reference to the fragment, so a view outliving the
    // fragment does not keep it reachable.
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
  }
}
