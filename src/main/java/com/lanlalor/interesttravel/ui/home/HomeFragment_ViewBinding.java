/*
 * Connects the views of a HomeFragment layout to the fragment's fields and click handler, in the
 * style of Butter Knife's generated bindings. The constructor looks up each id in the source view,
 * casts it, stores it on the target and, for clickable views, keeps a reference and attaches a
 * DebouncingOnClickListener that forwards to target.onViewClicked. unbind reverses this, nulling
 * the target's fields, detaching the listeners and dropping the kept references; it may run only
 * once per binding.
 */
package com.lanlalor.interesttravel.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.BannerLayout;

/**
 * All eight clickable views funnel into the single target.onViewClicked(View), so that method has
 * to tell them apart by the view it receives.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These references exist only so unbind can detach the click listeners; two of them (msgRlView
   * and moreNewTvView) back views that have no field on the fragment.
   */
  private View searchTvView;
  private View serviceImgView;
  private View newContentTvView;
  private View adImg1View;
  private View adImg2View;
  private View adImg3View;
  private View msgRlView;
  private View moreNewTvView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired* helpers fail with an exception carrying the quoted description when the id
    // is missing or the view has another type, so a layout change surfaces at bind time.
    target.swiperefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh_layout, "field 'swiperefreshLayout'", SwipeRefreshLayout.class);
    target.statusBarView1 = Utils.findRequiredView(source, R.id.status_bar_view1, "field 'statusBarView1'");
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", LinearLayout.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
    // The description names both the field and the method because this view serves both;
    // findRequiredView fetches it once and castView then types it for the field.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    // The debouncing base class filters rapid repeated clicks before doClick forwards them to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.service_img, "field 'serviceImg' and method 'onViewClicked'");
    target.serviceImg = Utils.castView(view, R.id.service_img, "field 'serviceImg'", ImageView.class);
    serviceImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.msgImg = Utils.findRequiredViewAsType(source, R.id.msg_img, "field 'msgImg'", ImageView.class);
    target.msgUnreadImg = Utils.findRequiredViewAsType(source, R.id.msg_unread_img, "field 'msgUnreadImg'", ImageView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
    view = Utils.findRequiredView(source, R.id.new_content_tv, "field 'newContentTv' and method 'onViewClicked'");
    target.newContentTv = Utils.castView(view, R.id.new_content_tv, "field 'newContentTv'", TextView.class);
    newContentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_img1, "field 'adImg1' and method 'onViewClicked'");
    target.adImg1 = Utils.castView(view, R.id.ad_img1, "field 'adImg1'", ImageView.class);
    adImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_img2, "field 'adImg2' and method 'onViewClicked'");
    target.adImg2 = Utils.castView(view, R.id.ad_img2, "field 'adImg2'", ImageView.class);
    adImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_img3, "field 'adImg3' and method 'onViewClicked'");
    target.adImg3 = Utils.castView(view, R.id.ad_img3, "field 'adImg3'", ImageView.class);
    adImg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listLl = Utils.findRequiredViewAsType(source, R.id.list_ll, "field 'listLl'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    // Bound for its click only, so nothing is stored on the fragment and the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.msg_rl, "method 'onViewClicked'");
    msgRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_new_tv, "method 'onViewClicked'");
    moreNewTvView = view;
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
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshLayout = null;
    target.statusBarView1 = null;
    target.titleLl = null;
    target.searchImg = null;
    target.searchTv = null;
    target.searchLl = null;
    target.serviceImg = null;
    target.msgImg = null;
    target.msgUnreadImg = null;
    target.statusBarView = null;
    target.banner = null;
    target.newContentTv = null;
    target.adImg1 = null;
    target.adImg2 = null;
    target.adImg3 = null;
    target.listLl = null;
    target.nestedScrollView = null;

    // Each anonymous listener captured target, so detaching them stops the views from keeping the
    // fragment reachable after unbinding.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    serviceImgView.setOnClickListener(null);
    serviceImgView = null;
    newContentTvView.setOnClickListener(null);
    newContentTvView = null;
    adImg1View.setOnClickListener(null);
    adImg1View = null;
    adImg2View.setOnClickListener(null);
    adImg2View = null;
    adImg3View.setOnClickListener(null);
    adImg3View = null;
    msgRlView.setOnClickListener(null);
    msgRlView = null;
    moreNewTvView.setOnClickListener(null);
    moreNewTvView = null;
  }
}
