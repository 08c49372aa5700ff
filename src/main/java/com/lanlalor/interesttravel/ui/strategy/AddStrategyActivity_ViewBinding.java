/*
 * Connects AddStrategyActivity's six view fields by id and routes clicks on strategy_tv and
 * add_btn to onViewClicked; unbind undoes both. The two clickable views are kept in fields only so
 * that unbind can remove their listeners. DebouncingOnClickListener drops a click that arrives
 * right after another one, so a double tap does not open the picker or the content screen twice.
 */
package com.lanlalor.interesttravel.ui.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

public class AddStrategyActivity_ViewBinding implements Unbinder {
  private AddStrategyActivity target;

  private View view7f090236;

  private View view7f09001f;

  @UiThread
  public AddStrategyActivity_ViewBinding(AddStrategyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStrategyActivity_ViewBinding(final AddStrategyActivity target, View source) {
    this.target = target;

    View view;
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    // statusBarView is looked up without a type argument because its field is a plain View.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.strategyTitleTv = Utils.findRequiredViewAsType(source, R.id.strategy_title_tv, "field 'strategyTitleTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.strategy_tv, "method 'onViewClicked'");
    view7f090236 = view;
    // Both buttons share one handler, and onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onViewClicked'");
    view7f09001f = view;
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
    AddStrategyActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImg = null;
    target.statusBarView = null;
    target.myTitleview = null;
    target.headImg = null;
    target.dateTv = null;
    target.strategyTitleTv = null;

    // Detaching the listeners stops them from calling onViewClicked on an activity that has
    // already been unbound.
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
    view7f09001f.setOnClickListener(null);
    view7f09001f = null;
  }
}
