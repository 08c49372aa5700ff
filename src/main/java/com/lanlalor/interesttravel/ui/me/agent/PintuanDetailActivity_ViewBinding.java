/*
 * Looks up the group-buy detail screen's views under a root view, stores each one in a field of
 * PintuanDetailActivity, and sends clicks on four of them to the activity's onViewClicked. The
 * constructor does all of the wiring in one pass. Each lookup fails with an exception if the id is
 * missing or the view has the wrong type. The four clickable views are also kept in this object's
 * own fields so that unbind can detach their listeners later. unbind undoes everything: it nulls
 * the activity's fields, removes the listeners and drops the target, so it can succeed only once
 * per binding.
 */
package com.lanlalor.interesttravel.ui.me.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.BannerLayout;
import com.zj.view.TitleView;

public class PintuanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind checks it to refuse a second call.
   */
  private PintuanDetailActivity target;

  /**
   * The reservation view, the same object stored in reservationNowTv, kept here only so unbind can
   * remove its click listener.
   */
  private View view2131296729;

  /**
   * The more-comments layout; it has no field in the activity, so this reference is the only way
   * unbind can reach it.
   */
  private View view2131296594;

  /**
   * The contact-service layout, held only so unbind can clear its listener.
   */
  private View view2131296377;

  /**
   * The leave-message layout, held only so unbind can clear its listener.
   */
  private View view2131296537;

  @UiThread
  public PintuanDetailActivity_ViewBinding(PintuanDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or every required lookup below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PintuanDetailActivity_ViewBinding(final PintuanDetailActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field in the exception thrown when the id is absent or the view is not
    // a BannerLayout.
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", BannerLayout.class);
    target.lineNoTv = Utils.findRequiredViewAsType(source, R.id.line_no_tv, "field 'lineNoTv'", TextView.class);
    target.pagerIndexTv = Utils.findRequiredViewAsType(source, R.id.pager_index_tv, "field 'pagerIndexTv'", TextView.class);
    target.newPriceTv = Utils.findRequiredViewAsType(source, R.id.new_price_tv, "field 'newPriceTv'", TextView.class);
    target.zhekouTv = Utils.findRequiredViewAsType(source, R.id.zhekou_tv, "field 'zhekouTv'", TextView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTv'", TextView.class);
    target.joinCountTv = Utils.findRequiredViewAsType(source, R.id.join_count_tv, "field 'joinCountTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'dayTv'", TextView.class);
    target.hoursTv = Utils.findRequiredViewAsType(source, R.id.hours_tv, "field 'hoursTv'", TextView.class);
    target.minuteTv = Utils.findRequiredViewAsType(source, R.id.minute_tv, "field 'minuteTv'", TextView.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'secondTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.instrTv = Utils.findRequiredViewAsType(source, R.id.instr_tv, "field 'instrTv'", TextView.class);
    target.satisfactionTv = Utils.findRequiredViewAsType(source, R.id.satisfaction_tv, "field 'satisfactionTv'", TextView.class);
    target.commentLl = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
    target.commentHeadImg = Utils.findRequiredViewAsType(source, R.id.comment_head_img, "field 'commentHeadImg'", ImageView.class);
    target.commentDateTv = Utils.findRequiredViewAsType(source, R.id.comment_date_tv, "field 'commentDateTv'", TextView.class);
    target.commentNameTv = Utils.findRequiredViewAsType(source, R.id.comment_name_tv, "field 'commentNameTv'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.integralPreferLl = Utils.findRequiredViewAsType(source, R.id.integral_prefer_ll, "field 'integralPreferLl'", LinearLayout.class);
    target.preferMoneyTv = Utils.findRequiredViewAsType(source, R.id.prefer_money_tv, "field 'preferMoneyTv'", TextView.class);
    target.commentContentTv = Utils.findRequiredViewAsType(source, R.id.comment_content_tv, "field 'commentContentTv'", TextView.class);
    // This field and statusBarView are typed as plain View, so no cast check is needed.
    target.commentItemLineView = Utils.findRequiredView(source, R.id.comment_item_line_view, "field 'commentItemLineView'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.my_webview, "field 'mWebView'", WebView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.m_scrollview, "field 'mScrollview'", NestedScrollView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.myTitleLl = Utils.findRequiredViewAsType(source, R.id.my_title_ll, "field 'myTitleLl'", LinearLayout.class);
    // The reservation view is both a field and a click target, so it is found once as a View and
    // then cast; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.reservation_now_tv, "field 'reservationNowTv' and method 'onViewClicked'");
    target.reservationNowTv = Utils.castView(view, R.id.reservation_now_tv, "field 'reservationNowTv'", TextView.class);
    view2131296729 = view;
    // ButterKnife's debouncing listener ignores a tap that comes before the previous debounced
    // click has finished being posted, which stops a double tap from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the tapped view, so the activity has to
        // branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    // Bound for the click only; it is not stored in any activity field.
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
    PintuanDetailActivity target = this.target;
    // A second unbind ends here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above also catches a repeat call that
    // comes in after a partial unbind.
    this.target = null;

    target.bannerLayout = null;
    target.lineNoTv = null;
    target.pagerIndexTv = null;
    target.newPriceTv = null;
    target.zhekouTv = null;
    target.oldPriceTv = null;
    target.joinCountTv = null;
    target.progressBar = null;
    target.dayTv = null;
    target.hoursTv = null;
    target.minuteTv = null;
    target.secondTv = null;
    target.titleTv = null;
    target.instrTv = null;
    target.satisfactionTv = null;
    target.commentLl = null;
    target.commentHeadImg = null;
    target.commentDateTv = null;
    target.commentNameTv = null;
    target.ratingbar = null;
    target.integralPreferLl = null;
    target.preferMoneyTv = null;
    target.commentContentTv = null;
    target.commentItemLineView = null;
    target.mWebView = null;
    target.mScrollview = null;
    target.statusBarView = null;
    target.myTitleview = null;
    target.myTitleLl = null;
    target.reservationNowTv = null;

    // Removing the listeners breaks the link from these views to the anonymous listeners, which
    // hold a reference to the activity.
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
  }
}
