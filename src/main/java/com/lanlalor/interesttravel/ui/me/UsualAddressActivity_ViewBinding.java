/*
 * Connects UsualAddressActivity's title, list, pull frame and empty view fields to its layout, and
 * sends clicks on the add area to the no-argument onViewClicked. Each view is looked up as
 * required, so a missing or wrongly typed view throws an exception that names the field. unbind
 * nulls the fields and detaches the listener once; calling it again throws IllegalStateException.
 */
package com.lanlalor.interesttravel.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.view.PtrHTFrameLayout;
import com.zj.view.TitleView;

public class UsualAddressActivity_ViewBinding implements Unbinder {
  private UsualAddressActivity target;

  /**
   * Holds the add area view, which has no field, so that unbind can remove its click listener.
   */
  private View view2131296289;

  @UiThread
  public UsualAddressActivity_ViewBinding(UsualAddressActivity target) {
    // Searches from the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsualAddressActivity_ViewBinding(final UsualAddressActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.myRecyclerview = Utils.findRequiredViewAsType(source, R.id.my_recyclerview, "field 'myRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_ll, "method 'onViewClicked'");
    view2131296289 = view;
    // The debouncing listener suppresses quick repeated taps; the clicked view is dropped because
    // onViewClicked here takes no argument.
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
    UsualAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the check above instead of reaching views that
    // are already nulled.
    this.target = null;

    target.myTitleview = null;
    target.myRecyclerview = null;
    target.recyclerViewFrame = null;
    target.emptyLl = null;

    view2131296289.setOnClickListener(null);
    view2131296289 = null;
  }
}
