/*
 * Copies the five views the comment screen uses, from title bar to pull frame, out of the
 * activity's view tree into its fields, and nulls them again on unbind. The one-argument
 * constructor searches from the window's decor view, so it can run only after setContentView has
 * installed the layout. Unbind may be called once.
 */
package com.lanlalor.interesttravel.ui.line;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.view.PtrHTFrameLayout;
import com.zj.view.TitleView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // The decor view is the window root, so every view in the content layout is reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.satisfactionTv = Utils.findRequiredViewAsType(source, R.id.satisfaction_tv, "field 'satisfactionTv'", TextView.class);
    target.moreCommentLl = Utils.findRequiredViewAsType(source, R.id.more_comment_ll, "field 'moreCommentLl'", LinearLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A null target means unbind already ran; a repeat call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.satisfactionTv = null;
    target.moreCommentLl = null;
    target.mRecyclerview = null;
    target.recyclerViewFrame = null;
  }
}
