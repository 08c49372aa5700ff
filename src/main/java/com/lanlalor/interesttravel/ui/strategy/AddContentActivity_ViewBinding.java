/*
 * Connects AddContentActivity's four view fields to the views with matching ids in its layout, and
 * clears them again on unbind. The single-argument constructor searches the activity's decor view.
 * findRequiredViewAsType throws if an id is absent or has the wrong type, and names the field in
 * its message.
 */
package com.lanlalor.interesttravel.ui.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

public class AddContentActivity_ViewBinding implements Unbinder {
  private AddContentActivity target;

  @UiThread
  public AddContentActivity_ViewBinding(AddContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddContentActivity_ViewBinding(AddContentActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddContentActivity target = this.target;
    // A second unbind call throws instead of passing silently, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.contentEdit = null;
    target.mRecyclerview = null;
    target.numTv = null;
  }
}
