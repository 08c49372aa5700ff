/*
 * Connects LineFragment's annotated fields and its tab click handler to views found by id in the
 * inflated layout, and undoes all of it on unbind. The constructor assigns the fields and installs
 * one click listener per tab layout. It keeps those three views so unbind can remove the
 * listeners. unbind may run only once per instance; a second call throws IllegalStateException.
 */
package com.lanlalor.interesttravel.ui.line;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.windwolf.view.base.CustomViewPager;
import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

public class LineFragment_ViewBinding implements Unbinder {
  private LineFragment target;

  /**
   * Held only so that unbind can detach the click listeners set in the constructor.
   */
  private View tabRl1View;
  private View tabRl2View;
  private View tabRl3View;

  @UiThread
  public LineFragment_ViewBinding(final LineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has the wrong type, and
    // the message names the field or method.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.customViewpager = Utils.findRequiredViewAsType(source, R.id.custom_viewpager, "field 'customViewpager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.tab_rl1, "method 'onViewClicked'");
    tabRl1View = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_rl2, "method 'onViewClicked'");
    tabRl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_rl3, "method 'onViewClicked'");
    tabRl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The arrays are built in tab order 1 to 3. This order lets LineFragment use the same index
    // for a tab's image, its layout and its page.
    target.tabImgs = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.tab_img1, "field 'tabImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.tab_img2, "field 'tabImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.tab_img3, "field 'tabImgs'", ImageView.class));
    // These tab layouts are the same views that received click listeners above.
    target.tabRls = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.tab_rl1, "field 'tabRls'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.tab_rl2, "field 'tabRls'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.tab_rl3, "field 'tabRls'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.statusBarView = null;
    target.myTitleview = null;
    target.customViewpager = null;
    target.tabImgs = null;
    target.tabRls = null;

    // The listeners are removed so the tab views no longer call back into the fragment.
    tabRl1View.setOnClickListener(null);
    tabRl1View = null;
    tabRl2View.setOnClickListener(null);
    tabRl2View = null;
    tabRl3View.setOnClickListener(null);
    tabRl3View = null;
  }
}
