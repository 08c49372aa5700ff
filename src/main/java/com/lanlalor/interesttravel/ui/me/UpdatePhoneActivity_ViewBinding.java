/*
 * Connects UpdatePhoneActivity's annotated fields to views in its layout and routes clicks on the
 * code label and the save button to onViewClicked. Each view is looked up as required by id, so a
 * missing or wrongly typed view throws an exception that names the field. unbind clears the fields
 * and listeners once; a second call throws IllegalStateException.
 */
package com.lanlalor.interesttravel.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  /**
   * Kept so unbind can detach the code label's click listener; the same view also fills the
   * getValidationCodeTv field.
   */
  private View view2131296454;

  /**
   * Kept only for unbind, because the save button has a click handler but no field.
   */
  private View view2131296751;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // Uses the window's decor view as the root for the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", ClearEditText.class);
    target.validationCodeEdit = Utils.findRequiredViewAsType(source, R.id.validation_code_edit, "field 'validationCodeEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.get_validation_code_tv, "field 'getValidationCodeTv' and method 'onViewClicked'");
    target.getValidationCodeTv = Utils.castView(view, R.id.get_validation_code_tv, "field 'getValidationCodeTv'", TextView.class);
    view2131296454 = view;
    // ButterKnife's debouncing listener suppresses clicks that come in quick succession, so rapid
    // taps do not fire onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    UpdatePhoneActivity target = this.target;
    // Clearing target first makes unbind work only once, and any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.phoneEdit = null;
    target.validationCodeEdit = null;
    target.getValidationCodeTv = null;

    // Removing the listeners stops the views from holding the activity through them after unbind.
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
  }
}
