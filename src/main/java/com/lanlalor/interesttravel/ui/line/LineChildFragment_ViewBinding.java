/*
 * Connects LineChildFragment's recycler view, its pull-to-refresh frame and its empty-state layout
 * to the fragment's fields, and later clears them. The constructor fills all three fields from the
 * given root view. unbind nulls them and drops the fragment reference, so calling it a second time
 * throws IllegalStateException.
 */
package com.lanlalor.interesttravel.ui.line;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.view.PtrHTFrameLayout;

/**
 * Binding for LineChildFragment. A required view missing from the layout makes construction
 * throw.
 */
public class LineChildFragment_ViewBinding implements Unbinder {
  private LineChildFragment target;

  @UiThread
  public LineChildFragment_ViewBinding(LineChildFragment target, View source) {
    this.target = target;

    // The text passed with each lookup names the field, so a failed lookup reports which binding
    // broke.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call stops at the check above.
    this.target = null;

    target.mRecyclerview = null;
    target.recyclerViewFrame = null;
    target.emptyLl = null;
  }
}
