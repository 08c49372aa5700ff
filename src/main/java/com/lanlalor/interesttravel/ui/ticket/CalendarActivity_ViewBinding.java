/*
 * Fills seventeen CalendarActivity fields, from the title bar, the two calendar lists and the
 * three count inputs to the price rows, and wires ten click targets. Every click target calls the
 * same onViewClicked with the clicked view, so that method must tell them apart by the view. The
 * one-argument constructor searches the window's decor view and needs the layout already set.
 * unbind clears every field, detaches every listener and may run only once.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

/**
 * Binds the views and click handlers of CalendarActivity. unbind reverses every step.
 */
public class CalendarActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private CalendarActivity target;

  /**
   * One reference per click target, kept so unbind can remove each listener; only submit_tv also
   * has a field on the activity.
   */
  private View adultSubtractImgView;
  private View adultAddImgView;
  private View oldManSubtractImgView;
  private View oldManAddImgView;
  private View childSubtractImgView;
  private View childAddImgView;
  private View priceInstrTvView;
  private View submitTvView;
  private View oldManTvView;
  private View childTvView;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    // The decor view is the search root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.monthRecyclerview = Utils.findRequiredViewAsType(source, R.id.month_recyclerview, "field 'monthRecyclerview'", RecyclerView.class);
    target.dayRecyclerview = Utils.findRequiredViewAsType(source, R.id.day_recyclerview, "field 'dayRecyclerview'", RecyclerView.class);
    target.adultCountEdit = Utils.findRequiredViewAsType(source, R.id.adult_count_edit, "field 'adultCountEdit'", EditText.class);
    target.oldManCountEdit = Utils.findRequiredViewAsType(source, R.id.old_man_count_edit, "field 'oldManCountEdit'", EditText.class);
    target.childCountEdit = Utils.findRequiredViewAsType(source, R.id.child_count_edit, "field 'childCountEdit'", EditText.class);
    target.adultPriceTv = Utils.findRequiredViewAsType(source, R.id.adult_price_tv, "field 'adultPriceTv'", TextView.class);
    target.oldManPriceTv = Utils.findRequiredViewAsType(source, R.id.old_man_price_tv, "field 'oldManPriceTv'", TextView.class);
    target.childPriceTv = Utils.findRequiredViewAsType(source, R.id.child_price_tv, "field 'childPriceTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    // submit_tv is both a field and a click target, so it is looked up once and the same view
    // serves both roles.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView.
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adultLl = Utils.findRequiredViewAsType(source, R.id.adult_ll, "field 'adultLl'", LinearLayout.class);
    target.oldManLl = Utils.findRequiredViewAsType(source, R.id.old_man_ll, "field 'oldManLl'", LinearLayout.class);
    target.childLl = Utils.findRequiredViewAsType(source, R.id.child_ll, "field 'childLl'", LinearLayout.class);
    target.footLl = Utils.findRequiredViewAsType(source, R.id.foot_ll, "field 'footLl'", LinearLayout.class);
    // The two divider lines are bound as plain View, so any view class in the layout is accepted.
    target.adultLine = Utils.findRequiredView(source, R.id.adult_line, "field 'adultLine'");
    target.oldManLine = Utils.findRequiredView(source, R.id.old_man_line, "field 'oldManLine'");
    // The count buttons, like the three below them, are click-only, so only this binding keeps a
    // reference to them.
    view = Utils.findRequiredView(source, R.id.adult_subtract_img, "method 'onViewClicked'");
    adultSubtractImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adult_add_img, "method 'onViewClicked'");
    adultAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_man_subtract_img, "method 'onViewClicked'");
    oldManSubtractImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_man_add_img, "method 'onViewClicked'");
    oldManAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_subtract_img, "method 'onViewClicked'");
    childSubtractImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_add_img, "method 'onViewClicked'");
    childAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The price note and the senior and child labels also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.price_instr_tv, "method 'onViewClicked'");
    priceInstrTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_man_tv, "method 'onViewClicked'");
    oldManTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_tv, "method 'onViewClicked'");
    childTvView = view;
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
    CalendarActivity target = this.target;
    // A second call throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.monthRecyclerview = null;
    target.dayRecyclerview = null;
    target.adultCountEdit = null;
    target.oldManCountEdit = null;
    target.childCountEdit = null;
    target.adultPriceTv = null;
    target.oldManPriceTv = null;
    target.childPriceTv = null;
    target.totalPriceTv = null;
    // Only the field is cleared here; the listener on the same view is removed with the others
    // below.
    target.submitTv = null;
    target.adultLl = null;
    target.oldManLl = null;
    target.childLl = null;
    target.footLl = null;
    target.adultLine = null;
    target.oldManLine = null;

    // Each stored view loses its listener and is then dropped, so no debouncing listener keeps the
    // activity alive.
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    adultSubtractImgView.setOnClickListener(null);
    adultSubtractImgView = null;
    adultAddImgView.setOnClickListener(null);
    adultAddImgView = null;
    oldManSubtractImgView.setOnClickListener(null);
    oldManSubtractImgView = null;
    oldManAddImgView.setOnClickListener(null);
    oldManAddImgView = null;
    childSubtractImgView.setOnClickListener(null);
    childSubtractImgView = null;
    childAddImgView.setOnClickListener(null);
    childAddImgView = null;
    priceInstrTvView.setOnClickListener(null);
    priceInstrTvView = null;
    oldManTvView.setOnClickListener(null);
    oldManTvView = null;
    childTvView.setOnClickListener(null);
    childTvView = null;
  }
}
