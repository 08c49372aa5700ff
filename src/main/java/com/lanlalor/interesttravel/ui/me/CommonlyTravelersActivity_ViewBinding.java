/*
 * Fills the activity's four view fields with views found by id under the given root, and sends
 * clicks on the add row to onViewClicked through a debouncing listener. The one-argument
 * constructor uses the window's decor view as the root. unbind nulls every field it set and
 * removes the click listener.
 */
package com.lanlalor.interesttravel.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tubb.smrv.SwipeMenuRecyclerView;
import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

public class CommonlyTravelersActivity_ViewBinding implements Unbinder {
  private CommonlyTravelersActivity target;

  /**
   * Keeps the add row so that unbind can remove its listener.
   */
  private View view2131296289;

  @UiThread
  public CommonlyTravelersActivity_ViewBinding(CommonlyTravelersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonlyTravelersActivity_ViewBinding(final CommonlyTravelersActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must contain all four views.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.chooseCountTv = Utils.findRequiredViewAsType(source, R.id.choose_count_tv, "field 'chooseCountTv'", TextView.class);
    target.myRecyclerview = Utils.findRequiredViewAsType(source, R.id.my_recyclerview, "field 'myRecyclerview'", SwipeMenuRecyclerView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_ll, "method 'onViewClicked'");
    view2131296289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonlyTravelersActivity target = this.target;
    // target is nulled on the first call, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.chooseCountTv = null;
    target.myRecyclerview = null;
    target.emptyLl = null;

    view2131296289.setOnClickListener(null);
    view2131296289 = null;
  }
}
