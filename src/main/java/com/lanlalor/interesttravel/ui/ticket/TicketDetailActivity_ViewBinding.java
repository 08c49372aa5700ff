/*
 * Binds a TicketDetailActivity's eleven view fields and sends clicks on left_rl and right_rl to
 * its onViewClicked method. The one-argument constructor looks views up under the window's decor
 * view and delegates to the two-argument form. unbind clears every bound field and detaches both
 * listeners, and may be called only once.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class TicketDetailActivity_ViewBinding implements Unbinder {
  private TicketDetailActivity target;

  /**
   * Both view fields hold a click-only view with no activity field, kept so unbind can remove its
   * listener.
   */
  private View view2131296545;

  private View view2131296739;

  /**
   * The decor view is only a lookup root, so setContentView must have run first for the ids to be
   * found under it.
   */
  @UiThread
  public TicketDetailActivity_ViewBinding(TicketDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketDetailActivity_ViewBinding(final TicketDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or its view is not of the given class, naming the
    // field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.luxianTv = Utils.findRequiredViewAsType(source, R.id.luxian_tv, "field 'luxianTv'", TextView.class);
    target.luxianTimeTv = Utils.findRequiredViewAsType(source, R.id.luxian_time_tv, "field 'luxianTimeTv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'endDateTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.startCityTv = Utils.findRequiredViewAsType(source, R.id.start_city_tv, "field 'startCityTv'", TextView.class);
    target.endCityTv = Utils.findRequiredViewAsType(source, R.id.end_city_tv, "field 'endCityTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_rl, "method 'onViewClicked'");
    view2131296545 = view;
    // Both listeners call the same onViewClicked, which chooses its action by view id.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketDetailActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.luxianTv = null;
    target.luxianTimeTv = null;
    target.startDateTv = null;
    target.startTimeTv = null;
    target.endDateTv = null;
    target.endTimeTv = null;
    target.startCityTv = null;
    target.endCityTv = null;
    target.descTv = null;
    target.mRecyclerview = null;

    // Removing the listeners drops their captured activity reference before the stored views are
    // released.
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
  }
}
