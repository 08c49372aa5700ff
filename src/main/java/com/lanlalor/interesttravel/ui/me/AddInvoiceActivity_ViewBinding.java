/*
 * Connects an AddInvoiceActivity's view fields to the views in its layout and sends clicks on the
 * type text view and the save button to the activity's onViewClicked. The constructor looks up
 * each view by id under the given root and casts it to the field's type. It keeps the two
 * clickable views in their own fields so that unbind can later detach their listeners. The binding
 * holds the activity until unbind runs, and unbind may run only once.
 */
package com.lanlalor.interesttravel.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

public class AddInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private AddInvoiceActivity target;

  /**
   * Type text view, kept so that unbind can remove its click listener.
   */
  private View view2131296901;

  /**
   * Save button, kept only for listener removal. No field in the activity refers to it.
   */
  private View view2131296751;

  @UiThread
  public AddInvoiceActivity_ViewBinding(AddInvoiceActivity target) {
    // Searches from the window's decor view, so every bound id must be somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInvoiceActivity_ViewBinding(final AddInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type. A layout that drops one of these ids therefore fails at bind time.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    // This view is both a field and a click source, so it is found once as a plain View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv' and method 'onViewClicked'");
    target.typeTv = Utils.castView(view, R.id.type_tv, "field 'typeTv'", TextView.class);
    view2131296901 = view;
    // The debouncing listener ignores a tap that comes right after another, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both click sources call the same handler, which must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.companyNameEdit = Utils.findRequiredViewAsType(source, R.id.company_name_edit, "field 'companyNameEdit'", EditText.class);
    target.taxNumberEdit = Utils.findRequiredViewAsType(source, R.id.tax_number_edit, "field 'taxNumberEdit'", EditText.class);
    target.taxNumberLl = Utils.findRequiredViewAsType(source, R.id.tax_number_ll, "field 'taxNumberLl'", LinearLayout.class);
    target.registerAddressEdit = Utils.findRequiredViewAsType(source, R.id.register_address_edit, "field 'registerAddressEdit'", EditText.class);
    target.registerTelEdit = Utils.findRequiredViewAsType(source, R.id.register_tel_edit, "field 'registerTelEdit'", EditText.class);
    target.bankEdit = Utils.findRequiredViewAsType(source, R.id.bank_edit, "field 'bankEdit'", EditText.class);
    target.bankAccountEdit = Utils.findRequiredViewAsType(source, R.id.bank_account_edit, "field 'bankAccountEdit'", EditText.class);
    target.zengzhiLl = Utils.findRequiredViewAsType(source, R.id.zengzhi_ll, "field 'zengzhiLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    view2131296751 = view;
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
    AddInvoiceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are cleared, so the binding stops holding the activity.
    this.target = null;

    target.myTitleview = null;
    target.typeTv = null;
    target.companyNameEdit = null;
    target.taxNumberEdit = null;
    target.taxNumberLl = null;
    target.registerAddressEdit = null;
    target.registerTelEdit = null;
    target.bankEdit = null;
    target.bankAccountEdit = null;
    target.zengzhiLl = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    view2131296901.setOnClickListener(null);
    view2131296901 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
  }
}
