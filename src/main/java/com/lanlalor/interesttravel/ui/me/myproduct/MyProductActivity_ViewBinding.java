/*
 * Connects MyProductActivity to its layout. The one-argument constructor uses the window's decor
 * view as the root, and the other finds the title view, pager, tab rows and tab images by id. Each
 * tab row gets a debouncing click listener that passes the tapped view to onViewClicked. The same
 * rows and images are also gathered into the arrays that setSelected indexes. unbind clears all of
 * these and throws if called a second time.
 */
package com.lanlalor.interesttravel.ui.me.myproduct;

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

public class MyProductActivity_ViewBinding implements Unbinder {
  private MyProductActivity target;

  /**
   * The two tab rows are kept so unbind can detach their listeners.
   */
  private View view2131296835;

  private View view2131296836;

  @UiThread
  public MyProductActivity_ViewBinding(MyProductActivity target) {
    // The decor view spans the whole window, so every view set by setContentView can be found
    // under it; bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProductActivity_ViewBinding(final MyProductActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.customViewpager = Utils.findRequiredViewAsType(source, R.id.custom_viewpager, "field 'customViewpager'", CustomViewPager.class);
    // The same tab row is looked up again below for the tabRls array.
    view = Utils.findRequiredView(source, R.id.tab_rl1, "method 'onViewClicked'");
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_rl2, "method 'onViewClicked'");
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Array order follows the id order, so index 0 is the first tab, matching the page index in
    // setSelected.
    target.tabImgs = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.tab_img1, "field 'tabImgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.tab_img2, "field 'tabImgs'", ImageView.class));
    target.tabRls = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.tab_rl1, "field 'tabRls'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.tab_rl2, "field 'tabRls'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProductActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.customViewpager = null;
    target.tabImgs = null;
    target.tabRls = null;

    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
  }
}
