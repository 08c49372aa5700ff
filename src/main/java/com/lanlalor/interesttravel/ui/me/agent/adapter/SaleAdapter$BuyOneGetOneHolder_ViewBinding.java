/*
 * Connects a BuyOneGetOneHolder to its row views: the constructor looks up each view under source
 * by id and stores it in the holder's matching field, and unbind() later sets those fields back to
 * null. ButterKnife.bind in the holder's constructor creates this object. unbind() may run once
 * only, because the first call nulls target and any later call throws.
 */
package com.lanlalor.interesttravel.ui.me.agent.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

/**
 * Binds BuyOneGetOneHolder's fields to the views in item_sale1 and clears them again on unbind.
 */
public class SaleAdapter$BuyOneGetOneHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set in the constructor and nulled by the first unbind, which is how a
   * repeated unbind is detected.
   */
  private SaleAdapter.BuyOneGetOneHolder target;

  @UiThread
  public SaleAdapter$BuyOneGetOneHolder_ViewBinding(SaleAdapter.BuyOneGetOneHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field in its third argument when the id
    // is missing under source or the view is not of the given class, so a layout lacking any of
    // these eight ids fails when the holder is created.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.freeInstrTv = Utils.findRequiredViewAsType(source, R.id.free_instr_tv, "field 'freeInstrTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTv'", TextView.class);
    target.newPriceTv = Utils.findRequiredViewAsType(source, R.id.new_price_tv, "field 'newPriceTv'", TextView.class);
    target.reserveTv = Utils.findRequiredViewAsType(source, R.id.reserve_tv, "field 'reserveTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below still reaches the
    // holder.
    SaleAdapter.BuyOneGetOneHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to its views so they are no longer reachable through it.
    target.img = null;
    target.tagTv = null;
    target.titleTv = null;
    target.freeInstrTv = null;
    target.dateTv = null;
    target.oldPriceTv = null;
    target.newPriceTv = null;
    target.reserveTv = null;
  }
}
