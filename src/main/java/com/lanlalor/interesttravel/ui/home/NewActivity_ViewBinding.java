/*
 * Connects the title bar, the RecyclerView and the pull-to-refresh frame of NewActivity's layout
 * to its fields, in the style of Butter Knife's generated bindings, and unbind clears them again,
 * once only.
 */
package com.lanlalor.interesttravel.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.view.PtrHTFrameLayout;
import com.zj.view.TitleView;

public class NewActivity_ViewBinding implements Unbinder {
  private NewActivity target;

  /**
   * With no source view given, the activity window's decor view is searched, which holds the
   * content view set in onCreate.
   */
  @UiThread
  public NewActivity_ViewBinding(NewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewActivity_ViewBinding(NewActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target has already been nulled.
    NewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.mRecyclerview = null;
    target.recyclerViewFrame = null;
  }
}
