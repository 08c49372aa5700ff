/*
 * Connects ApplyChangeActivity's annotated fields and click handler to the views under a given
 * root. The constructor finds each required view by id, casts it to its field's type, and gives
 * the three clickable views debouncing listeners that forward to onViewClicked. unbind reverses
 * this by nulling the activity fields, detaching those listeners and clearing its own references.
 */
package com.lanlalor.interesttravel.ui.me.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class ApplyChangeActivity_ViewBinding implements Unbinder {
  private ApplyChangeActivity target;

  private View rightRlView;

  private View leftRlView;

  private View chooseDateLlView;

  @UiThread
  public ApplyChangeActivity_ViewBinding(ApplyChangeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set; onCreate
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyChangeActivity_ViewBinding(final ApplyChangeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing from the layout or
    // the view has another type.
    target.routeTv = Utils.findRequiredViewAsType(source, R.id.route_tv, "field 'routeTv'", TextView.class);
    target.routeInstrTv = Utils.findRequiredViewAsType(source, R.id.route_instr_tv, "field 'routeInstrTv'", TextView.class);
    target.changePriceLl = Utils.findRequiredViewAsType(source, R.id.change_price_ll, "field 'changePriceLl'", LinearLayout.class);
    target.travelLl = Utils.findRequiredViewAsType(source, R.id.travel_ll, "field 'travelLl'", LinearLayout.class);
    target.changeReasonLl = Utils.findRequiredViewAsType(source, R.id.change_reason_ll, "field 'changeReasonLl'", LinearLayout.class);
    // choose_date_ll is both a field and a click target, so it is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.choose_date_ll, "field 'chooseDateLl' and method 'onViewClicked'");
    target.chooseDateLl = Utils.castView(view, R.id.choose_date_ll, "field 'chooseDateLl'", LinearLayout.class);
    chooseDateLlView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not open
    // CalendarActivity or the dialer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // left_rl and right_rl have only a click binding and no field; the views are kept so unbind
    // can detach their listeners.
    view = Utils.findRequiredView(source, R.id.left_rl, "method 'onViewClicked'");
    leftRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_rl, "method 'onViewClicked'");
    rightRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyChangeActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.routeTv = null;
    target.routeInstrTv = null;
    target.changePriceLl = null;
    target.travelLl = null;
    target.changeReasonLl = null;
    target.chooseDateLl = null;

    // Removing the listeners stops these views from holding a reference to the activity after
    // unbinding.
    chooseDateLlView.setOnClickListener(null);
    chooseDateLlView = null;
    leftRlView.setOnClickListener(null);
    leftRlView = null;
    rightRlView.setOnClickListener(null);
    rightRlView = null;
  }
}
