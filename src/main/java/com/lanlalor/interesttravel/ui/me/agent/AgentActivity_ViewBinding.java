/*
 * Wires AgentActivity to its layout. The constructor fills the activity's four view fields by id
 * and attaches click listeners to the three image buttons, each of which calls onViewClicked with
 * the tapped view. The button views are kept in fields so that unbind can detach their listeners
 * and drop every reference it set.
 */
package com.lanlalor.interesttravel.ui.me.agent;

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

public class AgentActivity_ViewBinding implements Unbinder {
  private AgentActivity target;

  private View pingtuanImgView;
  private View zhekouImgView;
  private View zengsongImgView;

  @UiThread
  public AgentActivity_ViewBinding(AgentActivity target) {
    // The one-argument form searches the whole window, using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentActivity_ViewBinding(final AgentActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    // Throws if the id is absent; the message names onViewClicked as the binding that needed this
    // view.
    view = Utils.findRequiredView(source, R.id.pingtuan_img, "method 'onViewClicked'");
    pingtuanImgView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhekou_img, "method 'onViewClicked'");
    zhekouImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zengsong_img, "method 'onViewClicked'");
    zengsongImgView = view;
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
    AgentActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.mRecyclerview = null;
    target.recyclerViewFrame = null;
    target.emptyLl = null;

    // Removing the listeners stops the buttons from calling into the activity after unbind.
    pingtuanImgView.setOnClickListener(null);
    pingtuanImgView = null;
    zhekouImgView.setOnClickListener(null);
    zhekouImgView = null;
    zengsongImgView.setOnClickListener(null);
    zengsongImgView = null;
  }
}
