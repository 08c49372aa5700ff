/*
 * Binds AddTravelersActivity's fields to views in its layout and sends clicks on five views to
 * onViewClicked: ID type, birth date, the two sex buttons and save. Each clickable view is kept in
 * its own field so that unbind can reach it and remove its listener. After unbind, the binding
 * holds no reference to the activity, and a second call throws.
 */
package com.lanlalor.interesttravel.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

public class AddTravelersActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private AddTravelersActivity target;

  private View view2131296751;

  private View view2131296929;

  private View view2131296582;

  private View view2131296318;

  private View view2131296491;

  @UiThread
  public AddTravelersActivity_ViewBinding(AddTravelersActivity target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTravelersActivity_ViewBinding(final AddTravelersActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'userNameEdit'", EditText.class);
    // idTypeTv is found once and serves as both the field and the click source. birthDateTv below
    // is handled the same way.
    view = Utils.findRequiredView(source, R.id.id_type_tv, "field 'idTypeTv' and method 'onViewClicked'");
    target.idTypeTv = Utils.castView(view, R.id.id_type_tv, "field 'idTypeTv'", TextView.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.papersNoEdit = Utils.findRequiredViewAsType(source, R.id.papers_no_edit, "field 'papersNoEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.birth_date_tv, "field 'birthDateTv' and method 'onViewClicked'");
    target.birthDateTv = Utils.castView(view, R.id.birth_date_tv, "field 'birthDateTv'", TextView.class);
    view2131296318 = view;
    // The debouncing listener ignores a tap that follows another too closely, so double taps reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sex buttons get their listeners here but become fields only through the sexView array at
    // the end.
    view = Utils.findRequiredView(source, R.id.men_tv, "method 'onViewClicked'");
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.women_tv, "method 'onViewClicked'");
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button has no field, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The array order is men then women. The activity relies on this: index 0 means "男" and index
    // 1 means "女".
    target.sexView = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.men_tv, "field 'sexView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.women_tv, "field 'sexView'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTravelersActivity target = this.target;
    // Throws if unbind has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.userNameEdit = null;
    target.idTypeTv = null;
    target.papersNoEdit = null;
    target.phoneEdit = null;
    target.birthDateTv = null;
    // Clearing the array leaves the sex views' own listeners, which are removed below.
    target.sexView = null;

    // Each stored view loses its listener so that the anonymous listeners no longer reference the
    // activity.
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
  }
}
