/*
 * Binds RefundReasonDialog with ButterKnife: the constructor finds the reason list and the root
 * layout by id and writes them into the dialog's fields, and unbind sets them back to null. The
 * one-argument form searches the dialog's decor view, so the dialog's content view must already be
 * set when it is built.
 */
package com.lanlalor.interesttravel.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

/**
 * Binds the reason list and the root layout of RefundReasonDialog, and nulls them in unbind.
 */
public class RefundReasonDialog_ViewBinding implements Unbinder {
  private RefundReasonDialog target;

  @UiThread
  public RefundReasonDialog_ViewBinding(RefundReasonDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundReasonDialog_ViewBinding(RefundReasonDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the view tree or
    // is of another type.
    target.changeReasonLl = Utils.findRequiredViewAsType(source, R.id.change_reason_ll, "field 'changeReasonLl'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundReasonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails the check above instead of running twice.
    this.target = null;

    target.changeReasonLl = null;
    target.rootLayout = null;
  }
}
