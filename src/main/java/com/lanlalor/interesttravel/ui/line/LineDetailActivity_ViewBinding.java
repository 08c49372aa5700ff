/*
 * Wires LineDetailActivity to its layout. The constructor finds the banner, title, price, comment,
 * web view and scroll views and stores them in the activity, then routes taps on five views to the
 * activity's onViewClicked: reserve now, more dates, more comments, contact service and leave a
 * message. Every lookup is required, so a missing id or wrong type throws during construction.
 * unbind clears the fields, removes the five listeners and drops the target; calling it again
 * throws.
 */
package com.lanlalor.interesttravel.ui.line;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.BannerLayout;
import com.zj.view.TitleView;

public class LineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LineDetailActivity target;

  /**
   * The five View fields keep the clickable views so unbind can detach their listeners; only the
   * reserve-now view is also a field on the activity.
   */
  private View view2131296729;

  private View view2131296595;

  private View view2131296594;

  private View view2131296377;

  private View view2131296537;

  @UiThread
  public LineDetailActivity_ViewBinding(LineDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineDetailActivity_ViewBinding(final LineDetailActivity target, View source) {
    this.target = target;

    View view;
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", BannerLayout.class);
    target.myTitleLl = Utils.findRequiredViewAsType(source, R.id.my_title_ll, "field 'myTitleLl'", LinearLayout.class);
    // Bound as a plain View, with no cast, so any view type with this id is accepted.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.lineNoTv = Utils.findRequiredViewAsType(source, R.id.line_no_tv, "field 'lineNoTv'", TextView.class);
    target.pagerIndexTv = Utils.findRequiredViewAsType(source, R.id.pager_index_tv, "field 'pagerIndexTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.instrTv = Utils.findRequiredViewAsType(source, R.id.instr_tv, "field 'instrTv'", TextView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTv'", TextView.class);
    target.oldPriceTv1 = Utils.findRequiredViewAsType(source, R.id.old_price_tv1, "field 'oldPriceTv1'", TextView.class);
    target.newPriceNameTv = Utils.findRequiredViewAsType(source, R.id.new_price_name_tv, "field 'newPriceNameTv'", TextView.class);
    target.newPriceTv = Utils.findRequiredViewAsType(source, R.id.new_price_tv, "field 'newPriceTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'infoTv'", TextView.class);
    target.packageTypeLl = Utils.findRequiredViewAsType(source, R.id.package_type_ll, "field 'packageTypeLl'", LinearLayout.class);
    target.integralPreferLl = Utils.findRequiredViewAsType(source, R.id.integral_prefer_ll, "field 'integralPreferLl'", LinearLayout.class);
    target.integralPreferLine = Utils.findRequiredViewAsType(source, R.id.integral_prefer_line, "field 'integralPreferLine'", ImageView.class);
    target.preferMoneyTv = Utils.findRequiredViewAsType(source, R.id.prefer_money_tv, "field 'preferMoneyTv'", TextView.class);
    target.startCityTv = Utils.findRequiredViewAsType(source, R.id.start_city_tv, "field 'startCityTv'", TextView.class);
    target.ticketDayRecyclerview = Utils.findRequiredViewAsType(source, R.id.ticket_day_recyclerview, "field 'ticketDayRecyclerview'", RecyclerView.class);
    target.satisfactionTv = Utils.findRequiredViewAsType(source, R.id.satisfaction_tv, "field 'satisfactionTv'", TextView.class);
    target.commentLl = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
    target.commentHeadImg = Utils.findRequiredViewAsType(source, R.id.comment_head_img, "field 'commentHeadImg'", ImageView.class);
    target.commentDateTv = Utils.findRequiredViewAsType(source, R.id.comment_date_tv, "field 'commentDateTv'", TextView.class);
    target.commentNameTv = Utils.findRequiredViewAsType(source, R.id.comment_name_tv, "field 'commentNameTv'", TextView.class);
    // The RatingBar type is checked here; a different widget under this id throws during
    // construction.
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.commentContentTv = Utils.findRequiredViewAsType(source, R.id.comment_content_tv, "field 'commentContentTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.my_webview, "field 'mWebView'", WebView.class);
    // One lookup serves both the reservationNowTv field and the click listener; the quoted text
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.reservation_now_tv, "field 'reservationNowTv' and method 'onViewClicked'");
    // castView checks that the view found is a TextView before it is stored, and throws otherwise.
    target.reservationNowTv = Utils.castView(view, R.id.reservation_now_tv, "field 'reservationNowTv'", TextView.class);
    view2131296729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.m_scrollview, "field 'mScrollview'", NestedScrollView.class);
    // more_date_ll, more_comment_ll, contact_service_ll and leave_msg_ll are bound only for
    // clicks; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.more_date_ll, "method 'onViewClicked'");
    view2131296595 = view;
    // The debouncing listener drops extra taps that arrive before the first is handled, so
    // onViewClicked runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_comment_ll, "method 'onViewClicked'");
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_service_ll, "method 'onViewClicked'");
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_msg_ll, "method 'onViewClicked'");
    view2131296537 = view;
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
    LineDetailActivity target = this.target;
    // Fails fast when the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, reservationNowTv included, so the activity
    // holds no views after unbind.
    target.bannerLayout = null;
    target.myTitleLl = null;
    target.statusBarView = null;
    target.myTitleview = null;
    target.lineNoTv = null;
    target.pagerIndexTv = null;
    target.titleTv = null;
    target.instrTv = null;
    target.oldPriceTv = null;
    target.oldPriceTv1 = null;
    target.newPriceNameTv = null;
    target.newPriceTv = null;
    target.infoTv = null;
    target.packageTypeLl = null;
    target.integralPreferLl = null;
    target.integralPreferLine = null;
    target.preferMoneyTv = null;
    target.startCityTv = null;
    target.ticketDayRecyclerview = null;
    target.satisfactionTv = null;
    target.commentLl = null;
    target.commentHeadImg = null;
    target.commentDateTv = null;
    target.commentNameTv = null;
    target.ratingbar = null;
    target.commentContentTv = null;
    target.mWebView = null;
    target.reservationNowTv = null;
    target.mScrollview = null;

    // Listeners are removed through the stored views before those references are dropped, so the
    // views no longer call back into the activity.
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
  }
}
