/*
 * Connects OrderDetailActivity's annotated fields to its layout and routes clicks from eight views
 * to its single onViewClicked method. The constructor looks up every field by id and fails if an
 * id is missing or if a typed view has another class. Five of the click sources are also fields on
 * the activity, while line_name_rl, ticket_btn_tv1 and ticket_btn_tv2 are referenced only here.
 * Every click listener is a debouncing one, so rapid repeat taps are dropped. unbind runs once: it
 * nulls every field on the activity and detaches all eight listeners, and any later call throws.
 */
package com.lanlalor.interesttravel.ui.me.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * One reference per clickable view, held only so unbind can remove the listener set on it;
   * nothing else in this class reads them.
   */
  private View priceInstrTvView;
  private View btn2TvView;
  private View btn1TvView;
  private View ticketTotalPriceTvView;
  private View isOpenTvView;
  private View lineNameRlView;
  private View ticketBtnTv1View;
  private View ticketBtnTv2View;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searching from the decor view covers the whole window content, which suits an activity whose
    // content view is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    // The activity is held so that unbind can later reach and clear its fields.
    this.target = target;

    // Reused for each clickable view: it holds the found view while that view is cast, stored and
    // given its listener.
    View view;
    // The user_, leave_msg_ and travel_user_ views come first, then the invoice and price views;
    // each is cast to the class named, so if the layout changes a view's class, binding fails at
    // once.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'userPhoneTv'", TextView.class);
    target.userEmailLl = Utils.findRequiredViewAsType(source, R.id.user_email_ll, "field 'userEmailLl'", LinearLayout.class);
    target.userEmailTv = Utils.findRequiredViewAsType(source, R.id.user_email_tv, "field 'userEmailTv'", TextView.class);
    target.leaveMsgLl = Utils.findRequiredViewAsType(source, R.id.leave_msg_ll, "field 'leaveMsgLl'", LinearLayout.class);
    target.leaveMsgTv = Utils.findRequiredViewAsType(source, R.id.leave_msg_tv, "field 'leaveMsgTv'", TextView.class);
    target.travelUserLl = Utils.findRequiredViewAsType(source, R.id.travel_user_ll, "field 'travelUserLl'", LinearLayout.class);
    target.invoiceTypeTv = Utils.findRequiredViewAsType(source, R.id.invoice_type_tv, "field 'invoiceTypeTv'", TextView.class);
    target.invoiceInfoTv = Utils.findRequiredViewAsType(source, R.id.invoice_info_tv, "field 'invoiceInfoTv'", TextView.class);
    target.invoiceInfoLl = Utils.findRequiredViewAsType(source, R.id.invoice_info_ll, "field 'invoiceInfoLl'", LinearLayout.class);
    target.totalPriceTitleTv = Utils.findRequiredViewAsType(source, R.id.total_price_title_tv, "field 'totalPriceTitleTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    // A view that is both a field and a click source is found once untyped and then cast, so the
    // listener and the field share one instance.
    view = Utils.findRequiredView(source, R.id.price_instr_tv, "field 'priceInstrTv' and method 'onViewClicked'");
    target.priceInstrTv = Utils.castView(view, R.id.price_instr_tv, "field 'priceInstrTv'", TextView.class);
    priceInstrTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to this same method, which must tell them apart by the id of
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2_tv, "field 'btn2Tv' and method 'onViewClicked'");
    target.btn2Tv = Utils.castView(view, R.id.btn2_tv, "field 'btn2Tv'", TextView.class);
    btn2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn1_tv, "field 'btn1Tv' and method 'onViewClicked'");
    target.btn1Tv = Utils.castView(view, R.id.btn1_tv, "field 'btn1Tv'", TextView.class);
    btn1TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // foot_ll and the comment_ views are plain lookups with no listeners.
    target.footLl = Utils.findRequiredViewAsType(source, R.id.foot_ll, "field 'footLl'", LinearLayout.class);
    target.commentHeadImg = Utils.findRequiredViewAsType(source, R.id.comment_head_img, "field 'commentHeadImg'", ImageView.class);
    target.commentDateTv = Utils.findRequiredViewAsType(source, R.id.comment_date_tv, "field 'commentDateTv'", TextView.class);
    target.commentNameTv = Utils.findRequiredViewAsType(source, R.id.comment_name_tv, "field 'commentNameTv'", TextView.class);
    // Bound as a RatingBar, so the view with id ratingbar must be one, or binding throws.
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.commentContentTv = Utils.findRequiredViewAsType(source, R.id.comment_content_tv, "field 'commentContentTv'", TextView.class);
    // commentItemLineView is bound as a plain View, so it accepts any view class.
    target.commentItemLineView = Utils.findRequiredView(source, R.id.comment_item_line_view, "field 'commentItemLineView'");
    target.commentLl = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
    // The line_ and depart_date_ views bound here are display fields only; line_name_rl, which
    // takes clicks, is wired further down without a field.
    target.lineOrderNoTv = Utils.findRequiredViewAsType(source, R.id.line_order_no_tv, "field 'lineOrderNoTv'", TextView.class);
    target.lineOrderStatusTv = Utils.findRequiredViewAsType(source, R.id.line_order_status_tv, "field 'lineOrderStatusTv'", TextView.class);
    target.lineTipsTv = Utils.findRequiredViewAsType(source, R.id.line_tips_tv, "field 'lineTipsTv'", TextView.class);
    target.lineNameTv = Utils.findRequiredViewAsType(source, R.id.line_name_tv, "field 'lineNameTv'", TextView.class);
    target.departDateTv = Utils.findRequiredViewAsType(source, R.id.depart_date_tv, "field 'departDateTv'", TextView.class);
    target.lineNoTv = Utils.findRequiredViewAsType(source, R.id.line_no_tv, "field 'lineNoTv'", TextView.class);
    target.lineTypeTv = Utils.findRequiredViewAsType(source, R.id.line_type_tv, "field 'lineTypeTv'", TextView.class);
    target.lineDateTv = Utils.findRequiredViewAsType(source, R.id.line_date_tv, "field 'lineDateTv'", TextView.class);
    target.lineLl = Utils.findRequiredViewAsType(source, R.id.line_ll, "field 'lineLl'", LinearLayout.class);
    // The ticket_ order views follow, and ticket_total_price_tv is the one among them that also
    // takes clicks.
    target.ticketOrderStatusTv = Utils.findRequiredViewAsType(source, R.id.ticket_order_status_tv, "field 'ticketOrderStatusTv'", TextView.class);
    target.ticketOrderNoTv = Utils.findRequiredViewAsType(source, R.id.ticket_order_no_tv, "field 'ticketOrderNoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ticket_total_price_tv, "field 'ticketTotalPriceTv' and method 'onViewClicked'");
    target.ticketTotalPriceTv = Utils.castView(view, R.id.ticket_total_price_tv, "field 'ticketTotalPriceTv'", TextView.class);
    ticketTotalPriceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ticketTipsTv = Utils.findRequiredViewAsType(source, R.id.ticket_tips_tv, "field 'ticketTipsTv'", TextView.class);
    // is_open_tv is both a field and a click source, bound the same way as the other dual-role
    // views.
    view = Utils.findRequiredView(source, R.id.is_open_tv, "field 'isOpenTv' and method 'onViewClicked'");
    target.isOpenTv = Utils.castView(view, R.id.is_open_tv, "field 'isOpenTv'", TextView.class);
    isOpenTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The change_, flight_info_, luxian_, time, city, instr_, tuijian_user_ and ticket_ll views
    // are plain field lookups with no listeners.
    target.changeHeadLl = Utils.findRequiredViewAsType(source, R.id.change_head_ll, "field 'changeHeadLl'", LinearLayout.class);
    target.flightInfoTv = Utils.findRequiredViewAsType(source, R.id.flight_info_tv, "field 'flightInfoTv'", TextView.class);
    target.changePriceTv = Utils.findRequiredViewAsType(source, R.id.change_price_tv, "field 'changePriceTv'", TextView.class);
    target.changeInfoRl = Utils.findRequiredViewAsType(source, R.id.change_info_rl, "field 'changeInfoRl'", RelativeLayout.class);
    target.changeMarginView = Utils.findRequiredView(source, R.id.change_margin_view, "field 'changeMarginView'");
    target.luxianTv = Utils.findRequiredViewAsType(source, R.id.luxian_tv, "field 'luxianTv'", TextView.class);
    target.luxianTimeTv = Utils.findRequiredViewAsType(source, R.id.luxian_time_tv, "field 'luxianTimeTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.needTimeTv = Utils.findRequiredViewAsType(source, R.id.need_time_tv, "field 'needTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.startCityTv = Utils.findRequiredViewAsType(source, R.id.start_city_tv, "field 'startCityTv'", TextView.class);
    target.endCityTv = Utils.findRequiredViewAsType(source, R.id.end_city_tv, "field 'endCityTv'", TextView.class);
    target.instrTv = Utils.findRequiredViewAsType(source, R.id.instr_tv, "field 'instrTv'", TextView.class);
    target.ticketBtnRl = Utils.findRequiredViewAsType(source, R.id.ticket_btn_rl, "field 'ticketBtnRl'", RelativeLayout.class);
    target.tuijianUserTv = Utils.findRequiredViewAsType(source, R.id.tuijian_user_tv, "field 'tuijianUserTv'", TextView.class);
    target.tuijianUserLl = Utils.findRequiredViewAsType(source, R.id.tuijian_user_ll, "field 'tuijianUserLl'", LinearLayout.class);
    target.ticketLl = Utils.findRequiredViewAsType(source, R.id.ticket_ll, "field 'ticketLl'", LinearLayout.class);
    // The last three click sources have no field on the activity, so this binding keeps the only
    // reference, which unbind needs to detach the listener.
    view = Utils.findRequiredView(source, R.id.line_name_rl, "method 'onViewClicked'");
    lineNameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_btn_tv1, "method 'onViewClicked'");
    ticketBtnTv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_btn_tv2, "method 'onViewClicked'");
    ticketBtnTv2View = view;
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
    OrderDetailActivity target = this.target;
    // A null target means unbind already ran; clearing it before the field resets makes any second
    // call throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset, so after unbinding the activity holds no view
    // references from this binding.
    target.myTitleview = null;
    target.userNameTv = null;
    target.userPhoneTv = null;
    target.userEmailLl = null;
    target.userEmailTv = null;
    target.leaveMsgLl = null;
    target.leaveMsgTv = null;
    target.travelUserLl = null;
    target.invoiceTypeTv = null;
    target.invoiceInfoTv = null;
    target.invoiceInfoLl = null;
    target.totalPriceTitleTv = null;
    target.totalPriceTv = null;
    target.priceInstrTv = null;
    target.btn2Tv = null;
    target.btn1Tv = null;
    target.footLl = null;
    target.commentHeadImg = null;
    target.commentDateTv = null;
    target.commentNameTv = null;
    target.ratingbar = null;
    target.commentContentTv = null;
    target.commentItemLineView = null;
    target.commentLl = null;
    target.lineOrderNoTv = null;
    target.lineOrderStatusTv = null;
    target.lineTipsTv = null;
    target.lineNameTv = null;
    target.departDateTv = null;
    target.lineNoTv = null;
    target.lineTypeTv = null;
    target.lineDateTv = null;
    target.lineLl = null;
    target.ticketOrderStatusTv = null;
    target.ticketOrderNoTv = null;
    target.ticketTotalPriceTv = null;
    target.ticketTipsTv = null;
    target.isOpenTv = null;
    target.changeHeadLl = null;
    target.flightInfoTv = null;
    target.changePriceTv = null;
    target.changeInfoRl = null;
    target.changeMarginView = null;
    target.luxianTv = null;
    target.luxianTimeTv = null;
    target.startTimeTv = null;
    target.needTimeTv = null;
    target.endTimeTv = null;
    target.startCityTv = null;
    target.endCityTv = null;
    target.instrTv = null;
    target.ticketBtnRl = null;
    target.tuijianUserTv = null;
    target.tuijianUserLl = null;
    target.ticketLl = null;

    // Each stored click view loses its listener, which drops that listener's reference to the
    // activity, and then the view reference itself is released.
    priceInstrTvView.setOnClickListener(null);
    priceInstrTvView = null;
    btn2TvView.setOnClickListener(null);
    btn2TvView = null;
    btn1TvView.setOnClickListener(null);
    btn1TvView = null;
    ticketTotalPriceTvView.setOnClickListener(null);
    ticketTotalPriceTvView = null;
    isOpenTvView.setOnClickListener(null);
    isOpenTvView = null;
    lineNameRlView.setOnClickListener(null);
    lineNameRlView = null;
    ticketBtnTv1View.setOnClickListener(null);
    ticketBtnTv1View = null;
    ticketBtnTv2View.setOnClickListener(null);
    ticketBtnTv2View = null;
  }
}
