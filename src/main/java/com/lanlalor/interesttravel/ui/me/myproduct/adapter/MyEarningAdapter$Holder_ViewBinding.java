/*
 * Binds a MyEarningAdapter.Holder to its item view. The constructor finds six required views in
 * the source view and assigns them to the holder's fields. unbind clears those fields and the
 * stored target, so any later unbind call throws IllegalStateException.
 */
package com.lanlalor.interesttravel.ui.me.myproduct.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class MyEarningAdapter$Holder_ViewBinding implements Unbinder {
  private MyEarningAdapter.Holder target;

  @UiThread
  public MyEarningAdapter$Holder_ViewBinding(MyEarningAdapter.Holder target, View source) {
    this.target = target;

    // If the layout lacks one of these ids, or the view found has a different class, the lookup
    // throws an exception that names the quoted field, so the item layout and the holder must keep
    // their ids in step.
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'typeImg'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.earningTv = Utils.findRequiredViewAsType(source, R.id.earning_tv, "field 'earningTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.instrTv = Utils.findRequiredViewAsType(source, R.id.instr_tv, "field 'instrTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEarningAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeImg = null;
    target.typeTv = null;
    target.earningTv = null;
    target.titleTv = null;
    target.instrTv = null;
    target.dateTv = null;
  }
}
