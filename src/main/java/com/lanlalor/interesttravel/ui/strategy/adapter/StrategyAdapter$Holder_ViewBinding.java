/*
 * Wires the nine view fields of a StrategyAdapter.Holder to views found by id inside the holder's
 * item view, and clears them again on unbind. The constructor fills every field at once. Each
 * lookup fails if a view is missing or has the wrong type. unbind nulls the fields and may run
 * only once per binding.
 */
package com.lanlalor.interesttravel.ui.strategy.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class StrategyAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind, and becomes null afterwards to mark the binding as
   * cleared.
   */
  private StrategyAdapter.Holder target;

  @UiThread
  public StrategyAdapter$Holder_ViewBinding(StrategyAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
    target.userHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'userHeadImg'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.readCountTv = Utils.findRequiredViewAsType(source, R.id.read_count_tv, "field 'readCountTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.instrTv = Utils.findRequiredViewAsType(source, R.id.instr_tv, "field 'instrTv'", TextView.class);
    target.strategyTv = Utils.findRequiredViewAsType(source, R.id.strategy_tv, "field 'strategyTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImg = null;
    target.tagTv = null;
    target.userHeadImg = null;
    target.userNameTv = null;
    target.readCountTv = null;
    target.nameTv = null;
    target.instrTv = null;
    target.strategyTv = null;
    target.dateTv = null;
  }
}
