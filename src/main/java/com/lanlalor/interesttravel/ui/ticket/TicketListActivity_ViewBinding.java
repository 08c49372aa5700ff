/*
 * Binds TicketListActivity's fields and click handlers to views looked up by id. The one-argument
 * constructor uses the activity's window decor view as the root, and every lookup is a required
 * one. Each of the six clickable views forwards its taps to onViewClicked through a listener that
 * ignores rapid repeated clicks. unbind undoes this once: it nulls the bound fields and detaches
 * all six listeners.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class TicketListActivity_ViewBinding implements Unbinder {
  private TicketListActivity target;

  /**
   * Each of the six view fields keeps a clicked view so unbind can detach its listener; this one
   * holds left_rl.
   */
  private View view2131296545;

  private View view2131296739;

  private View view2131296595;

  private View view2131296444;

  private View view2131296445;

  private View view2131296446;

  @UiThread
  public TicketListActivity_ViewBinding(TicketListActivity target) {
    // Uses the decor view, so any view in the activity's layout can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketListActivity_ViewBinding(final TicketListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, so a layout change
    // fails here at bind time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.ticketDayRecyclerview = Utils.findRequiredViewAsType(source, R.id.ticket_day_recyclerview, "field 'ticketDayRecyclerview'", RecyclerView.class);
    target.myRecyclerview = Utils.findRequiredViewAsType(source, R.id.my_recyclerview, "field 'myRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_rl, "method 'onViewClicked'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_rl, "method 'onViewClicked'");
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_date_ll, "method 'onViewClicked'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three footer views get both a click handler here and a place in foot_item_list below.
    view = Utils.findRequiredView(source, R.id.foot_item_ll1, "method 'onViewClicked'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.foot_item_ll2, "method 'onViewClicked'");
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.foot_item_ll3, "method 'onViewClicked'");
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list order ll1, ll2, ll3 is what setFootItemSelect's indices 0..2 rely on.
    target.foot_item_list = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.foot_item_ll1, "field 'foot_item_list'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.foot_item_ll2, "field 'foot_item_list'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.foot_item_ll3, "field 'foot_item_list'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketListActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.ticketDayRecyclerview = null;
    target.myRecyclerview = null;
    target.foot_item_list = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click listeners.
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
  }
}
