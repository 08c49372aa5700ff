/*
 * Run once per activity, it fills each @BindView field by id and hooks the three click targets.
 * Those fields are written from outside the activity, so they must stay non-private. The
 * one-argument constructor searches the window's decor view, so it only works after
 * setContentView. unbind must come at most once, after which the activity's view fields are null.
 */
package com.lanlalor.interesttravel.ui.me.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

/**
 * Binds FillPintuanInfoActivity's views and sends clicks on minus_tv, add_tv and submit_tv to
 * onViewClicked. unbind reverses every step.
 */
public class FillPintuanInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind sees that and refuses.
   */
  private FillPintuanInfoActivity target;

  /**
   * Kept only so unbind can detach their listeners, because the activity has no fields for these
   * three views.
   */
  private View minusTvView;
  private View addTvView;
  private View submitTvView;

  @UiThread
  public FillPintuanInfoActivity_ViewBinding(FillPintuanInfoActivity target) {
    // Uses the whole window as the search root; calling this before the layout is set makes every
    // lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillPintuanInfoActivity_ViewBinding(final FillPintuanInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of a different class, stops binding with an exception; the quoted
    // string only names the field in that message.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.lineNameTv = Utils.findRequiredViewAsType(source, R.id.line_name_tv, "field 'lineNameTv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    target.myCardRl = Utils.findRequiredViewAsType(source, R.id.my_card_rl, "field 'myCardRl'", RelativeLayout.class);
    target.idCardNameTv = Utils.findRequiredViewAsType(source, R.id.id_card_name_tv, "field 'idCardNameTv'", TextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.id_card_tv, "field 'idCardTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'userNameEdit'", EditText.class);
    target.userPhoneEdit = Utils.findRequiredViewAsType(source, R.id.user_phone_edit, "field 'userPhoneEdit'", EditText.class);
    target.integralPreferLl = Utils.findRequiredViewAsType(source, R.id.integral_prefer_ll, "field 'integralPreferLl'", LinearLayout.class);
    target.preferMoneyTv = Utils.findRequiredViewAsType(source, R.id.prefer_money_tv, "field 'preferMoneyTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.minus_tv, "method 'onViewClicked'");
    minusTvView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onViewClicked'");
    addTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitTvView = view;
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
    FillPintuanInfoActivity target = this.target;
    // Throws on a second call instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.lineNameTv = null;
    target.startDateTv = null;
    target.myCardRl = null;
    target.idCardNameTv = null;
    target.idCardTv = null;
    target.countTv = null;
    target.userNameEdit = null;
    target.userPhoneEdit = null;
    target.integralPreferLl = null;
    target.preferMoneyTv = null;
    target.totalPriceTv = null;

    // Removing the listeners drops their hold on the activity, so views that outlive unbinding do
    // not keep it alive.
    minusTvView.setOnClickListener(null);
    minusTvView = null;
    addTvView.setOnClickListener(null);
    addTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
