/*
 * Binds a MyProductAdapter.Holder to its item view. The constructor finds seven required views by
 * id and stores them on the holder, and unbind sets them to null along with its own target
 * reference.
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

public class MyProductAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null as a repeated call and
   * throws IllegalStateException instead of clearing a second time.
   */
  private MyProductAdapter.Holder target;

  @UiThread
  public MyProductAdapter$Holder_ViewBinding(MyProductAdapter.Holder target, View source) {
    this.target = target;

    target.totalCountTv = Utils.findRequiredViewAsType(source, R.id.total_count_tv, "field 'totalCountTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    // A missing id, or a view of another class, makes the lookup throw with the quoted field name.
    // The inflated item layout must therefore provide each of these ids with the matching view
    // type.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.instrTv = Utils.findRequiredViewAsType(source, R.id.instr_tv, "field 'instrTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProductAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalCountTv = null;
    target.totalPriceTv = null;
    target.statusTv = null;
    target.img = null;
    target.titleTv = null;
    target.instrTv = null;
    target.priceTv = null;
  }
}
