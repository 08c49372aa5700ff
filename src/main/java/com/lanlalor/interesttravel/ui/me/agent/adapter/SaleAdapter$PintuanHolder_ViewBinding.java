/*
 * Connects a PintuanHolder to the eleven views of its row: the constructor looks up each view
 * under source by id and stores it in the holder's matching field, and unbind() later sets all of
 * them back to null. ButterKnife.bind in the holder's constructor creates this object, so the
 * fields are set before that constructor styles oldPriceTv, dateTv and goToTv. unbind() may run
 * once only, because the first call nulls target and any later call throws.
 */
package com.lanlalor.interesttravel.ui.me.agent.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

/**
 * Binds PintuanHolder's fields to the views in its item layout and clears them again on unbind.
 */
public class SaleAdapter$PintuanHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set in the constructor and nulled by the first unbind, which is how a
   * repeated unbind is detected.
   */
  private SaleAdapter.PintuanHolder target;

  @UiThread
  public SaleAdapter$PintuanHolder_ViewBinding(SaleAdapter.PintuanHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field in its third argument when the id
    // is missing under source or the view is not of the given class. A layout lacking any of these
    // ids, including progress_bar or join_count_ll, therefore fails when the holder is created.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.joinCountTv = Utils.findRequiredViewAsType(source, R.id.join_count_tv, "field 'joinCountTv'", TextView.class);
    target.joinCountLl = Utils.findRequiredViewAsType(source, R.id.join_count_ll, "field 'joinCountLl'", LinearLayout.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.zhekouTv = Utils.findRequiredViewAsType(source, R.id.zhekou_tv, "field 'zhekouTv'", TextView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTv'", TextView.class);
    target.newPriceTv = Utils.findRequiredViewAsType(source, R.id.new_price_tv, "field 'newPriceTv'", TextView.class);
    target.goToTv = Utils.findRequiredViewAsType(source, R.id.go_to_tv, "field 'goToTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below still reaches the
    // holder.
    SaleAdapter.PintuanHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to its views, dateTv included, so they are no longer reachable
    // through the holder.
    target.img = null;
    target.tagTv = null;
    target.titleTv = null;
    target.progressBar = null;
    target.joinCountTv = null;
    target.joinCountLl = null;
    target.dateTv = null;
    target.zhekouTv = null;
    target.oldPriceTv = null;
    target.newPriceTv = null;
    target.goToTv = null;
  }
}
