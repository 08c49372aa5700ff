/*
 * Connects InvoiceActivity's layout views to its fields and routes clicks on the content, title,
 * address and save views to its onViewClicked handler. The constructor fills the fields and keeps
 * the four clickable views, so that unbind, which must run once, can remove their listeners and
 * null every reference.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

public class InvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a repeated unbind throw.
   */
  private InvoiceActivity target;

  /**
   * Kept only so unbind can detach this view's listener; the same applies to the next three
   * fields.
   */
  private View contentTypeClick;

  private View taitouClick;

  private View addressClick;

  private View saveClick;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // The decor view is the root, so every id is searched for in the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    // Views that are both fields and click sources are found once, cast into the field, then given
    // a listener that forwards to the activity; a missing or wrongly typed view fails with an
    // error quoting the description string.
    view = Utils.findRequiredView(source, R.id.content_type_tv, "field 'contentTypeTv' and method 'onViewClicked'");
    target.contentTypeTv = Utils.castView(view, R.id.content_type_tv, "field 'contentTypeTv'", TextView.class);
    contentTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taitou_tv, "field 'taitouTv' and method 'onViewClicked'");
    target.taitouTv = Utils.castView(view, R.id.taitou_tv, "field 'taitouTv'", TextView.class);
    taitouClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    target.numberLl = Utils.findRequiredViewAsType(source, R.id.number_ll, "field 'numberLl'", LinearLayout.class);
    target.numberLine = Utils.findRequiredViewAsType(source, R.id.number_line, "field 'numberLine'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.typeLl = Utils.findRequiredViewAsType(source, R.id.type_ll, "field 'typeLl'", LinearLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_tv, "field 'addressTv' and method 'onViewClicked'");
    target.addressTv = Utils.castView(view, R.id.address_tv, "field 'addressTv'", TextView.class);
    addressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // save_btn has no field on the activity, so only its listener and the reference used by unbind
    // are set.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    saveClick = view;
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
    // Taking a local copy and nulling this.target first makes a second call fail with
    // IllegalStateException.
    InvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding none of this layout's views.
    target.myTitleview = null;
    target.contentTypeTv = null;
    target.taitouTv = null;
    target.numberTv = null;
    target.numberLl = null;
    target.numberLine = null;
    target.typeTv = null;
    target.typeLl = null;
    target.priceTv = null;
    target.addressTv = null;

    // Removing each listener drops the view's path back to the activity, and the stored reference
    // is cleared afterwards.
    contentTypeClick.setOnClickListener(null);
    contentTypeClick = null;
    taitouClick.setOnClickListener(null);
    taitouClick = null;
    addressClick.setOnClickListener(null);
    addressClick = null;
    saveClick.setOnClickListener(null);
    saveClick = null;
  }
}
