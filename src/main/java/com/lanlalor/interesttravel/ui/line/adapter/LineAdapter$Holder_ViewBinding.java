/*
 * Wires a LineAdapter.Holder to its item_line views. The constructor finds eight child views of
 * source by id, checks each against its expected class and assigns it to the holder, and unbind
 * sets each of them back to null. One instance serves one holder, and unbind may run only once.
 */
package com.lanlalor.interesttravel.ui.line.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class LineAdapter$Holder_ViewBinding implements Unbinder {
  private LineAdapter.Holder target;

  @UiThread
  public LineAdapter$Holder_ViewBinding(LineAdapter.Holder target, View source) {
    this.target = target;

    // Every lookup throws when the id is absent or the view has another type. A layout change
    // without a matching field change therefore fails at bind time rather than later.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tagImgLl = Utils.findRequiredViewAsType(source, R.id.tag_img_ll, "field 'tagImgLl'", LinearLayout.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTv'", TextView.class);
    target.newPriceTv = Utils.findRequiredViewAsType(source, R.id.new_price_tv, "field 'newPriceTv'", TextView.class);
    // reserveTv must be assigned here before the Holder constructor attaches its click listener to
    // it.
    target.reserveTv = Utils.findRequiredViewAsType(source, R.id.reserve_tv, "field 'reserveTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineAdapter.Holder target = this.target;
    // A repeat unbind throws IllegalStateException because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tagTv = null;
    target.titleTv = null;
    target.tagImgLl = null;
    target.dateTv = null;
    target.oldPriceTv = null;
    target.newPriceTv = null;
    target.reserveTv = null;
  }
}
