/*
 * Links each view field of TicketFragment to its view in the inflated layout and sends clicks on
 * six of those views to TicketFragment.onViewClicked. The constructor runs once for each
 * ButterKnife.bind call in TicketFragment.onCreateView. unbind must then be called once: it nulls
 * the fragment's fields and removes the listeners, using the private references kept here. Calling
 * unbind a second time throws.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class TicketFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TicketFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener after the fragment's fields have
   * been cleared.
   */
  private View rightRlView;
  private View startCityTvView;
  private View endCityTvView;
  private View dateLlView;
  private View xiedaiLlView;
  private View searchBtnView;

  @UiThread
  public TicketFragment_ViewBinding(final TicketFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the quoted description names the
    // field in that error.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.right_rl, "field 'rightRl' and method 'onViewClicked'");
    // castView checks that the view found is a RelativeLayout before assigning it, so a type
    // mismatch fails here and not later in the fragment.
    target.rightRl = Utils.castView(view, R.id.right_rl, "field 'rightRl'", RelativeLayout.class);
    rightRlView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_city_tv, "field 'startCityTv' and method 'onViewClicked'");
    target.startCityTv = Utils.castView(view, R.id.start_city_tv, "field 'startCityTv'", TextView.class);
    startCityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_city_tv, "field 'endCityTv' and method 'onViewClicked'");
    target.endCityTv = Utils.castView(view, R.id.end_city_tv, "field 'endCityTv'", TextView.class);
    endCityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click handler, so lookup and cast happen in one call and no reference is
    // kept.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.week_tv, "field 'weekTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_ll, "field 'dateLl' and method 'onViewClicked'");
    target.dateLl = Utils.castView(view, R.id.date_ll, "field 'dateLl'", LinearLayout.class);
    dateLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cabinTv = Utils.findRequiredViewAsType(source, R.id.cabin_tv, "field 'cabinTv'", TextView.class);
    target.xiedaiImg = Utils.findRequiredViewAsType(source, R.id.xiedai_img, "field 'xiedaiImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.xiedai_ll, "field 'xiedaiLl' and method 'onViewClicked'");
    target.xiedaiLl = Utils.castView(view, R.id.xiedai_ll, "field 'xiedaiLl'", RelativeLayout.class);
    xiedaiLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cabinLl = Utils.findRequiredViewAsType(source, R.id.cabin_ll, "field 'cabinLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", Button.class);
    searchBtnView = view;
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
    // A local copy is taken so this.target can be cleared before the fields are nulled.
    TicketFragment target = this.target;
    // The guard makes a repeated unbind fail at once and not null the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment let go of these views while it still exists.
    target.statusBarView = null;
    target.rightRl = null;
    target.startCityTv = null;
    target.endCityTv = null;
    target.dateTv = null;
    target.weekTv = null;
    target.dateLl = null;
    target.cabinTv = null;
    target.xiedaiImg = null;
    target.xiedaiLl = null;
    target.cabinLl = null;
    target.searchBtn = null;

    // Clearing the listener removes the view's link to the anonymous listener, which holds the
    // fragment.
    rightRlView.setOnClickListener(null);
    rightRlView = null;
    startCityTvView.setOnClickListener(null);
    startCityTvView = null;
    endCityTvView.setOnClickListener(null);
    endCityTvView = null;
    dateLlView.setOnClickListener(null);
    dateLlView = null;
    xiedaiLlView.setOnClickListener(null);
    xiedaiLlView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
