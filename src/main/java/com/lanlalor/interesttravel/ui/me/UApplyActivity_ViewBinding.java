/*
 * Connects UApplyActivity's annotated fields to views found under a source view and routes taps on
 * the sex label, the three grade rows and the submit button into its onViewClicked. The
 * constructor fills every field and keeps each clickable view in a field of its own so unbind can
 * detach its listener. unbind then nulls the activity's view fields and works only once per
 * binding.
 */
package com.lanlalor.interesttravel.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.SwitchView;
import com.zj.view.TitleView;

public class UApplyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, then becomes null, which is how a second unbind is detected.
   */
  private UApplyActivity target;

  /**
   * These five fields each keep one view that got a click listener (sex label, three grade rows,
   * submit button, in that order), so unbind can remove it.
   */
  private View view2131296789;

  private View view2131296470;

  private View view2131296466;

  private View view2131296462;

  private View view2131296825;

  @UiThread
  public UApplyActivity_ViewBinding(UApplyActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so the
    // content view must already be set; onCreate binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UApplyActivity_ViewBinding(final UApplyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message, so a layout lacking one of these views fails here rather than later with a null
    // field.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    // Views that also take a click handler are found as plain View first, then cast, since the
    // same object is needed for the listener and the kept reference.
    view = Utils.findRequiredView(source, R.id.sex_tv, "field 'sexTv' and method 'onViewClicked'");
    target.sexTv = Utils.castView(view, R.id.sex_tv, "field 'sexTv'", TextView.class);
    view2131296789 = view;
    // The debouncing listener filters repeated taps in quick succession, then passes the tapped
    // view to onViewClicked, whose id picks the case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'userPhoneTv'", TextView.class);
    target.userEmailTv = Utils.findRequiredViewAsType(source, R.id.user_email_tv, "field 'userEmailTv'", TextView.class);
    target.userAddressTv = Utils.findRequiredViewAsType(source, R.id.user_address_tv, "field 'userAddressTv'", TextView.class);
    target.recommendCodeEdit = Utils.findRequiredViewAsType(source, R.id.recommend_code_edit, "field 'recommendCodeEdit'", EditText.class);
    target.recommendCodeLl = Utils.findRequiredViewAsType(source, R.id.recommend_code_ll, "field 'recommendCodeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.grade_zs_ll, "field 'gradeZsLl' and method 'onViewClicked'");
    target.gradeZsLl = Utils.castView(view, R.id.grade_zs_ll, "field 'gradeZsLl'", LinearLayout.class);
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade_hj_ll, "field 'gradeHjLl' and method 'onViewClicked'");
    target.gradeHjLl = Utils.castView(view, R.id.grade_hj_ll, "field 'gradeHjLl'", LinearLayout.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade_by_ll, "field 'gradeByLl' and method 'onViewClicked'");
    target.gradeByLl = Utils.castView(view, R.id.grade_by_ll, "field 'gradeByLl'", LinearLayout.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.leaveMsgSwitchView = Utils.findRequiredViewAsType(source, R.id.leave_msg_switch_view, "field 'leaveMsgSwitchView'", SwitchView.class);
    target.leaveMsgContentEdit = Utils.findRequiredViewAsType(source, R.id.leave_msg_content_edit, "field 'leaveMsgContentEdit'", EditText.class);
    target.leaveMsgCountTv = Utils.findRequiredViewAsType(source, R.id.leave_msg_count_tv, "field 'leaveMsgCountTv'", TextView.class);
    target.leaveMsgRl = Utils.findRequiredViewAsType(source, R.id.leave_msg_rl, "field 'leaveMsgRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.m_scrollview, "field 'mScrollview'", ScrollView.class);
    // Array order is fixed as zs, hj, by, matching indexes 0, 1, 2 that onCreate uses for enabling
    // and loadData uses for the vipInfo rows.
    target.gradeImgs = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.grade_zs_img, "field 'gradeImgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.grade_hj_img, "field 'gradeImgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.grade_by_img, "field 'gradeImgs'", ImageView.class));
    target.gradeNames = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.grade_zs_name_tv, "field 'gradeNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.grade_hj_name_tv, "field 'gradeNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.grade_by_name_tv, "field 'gradeNames'", TextView.class));
    target.gradePrices = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.grade_zs_price_tv, "field 'gradePrices'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.grade_hj_price_tv, "field 'gradePrices'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.grade_by_price_tv, "field 'gradePrices'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    UApplyActivity target = this.target;
    // A second unbind fails fast instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer refers to its views; the activity must
    // not use these fields afterward.
    target.myTitleview = null;
    target.userNameTv = null;
    target.sexTv = null;
    target.userPhoneTv = null;
    target.userEmailTv = null;
    target.userAddressTv = null;
    target.recommendCodeEdit = null;
    target.recommendCodeLl = null;
    target.gradeZsLl = null;
    target.gradeHjLl = null;
    target.gradeByLl = null;
    target.leaveMsgSwitchView = null;
    target.leaveMsgContentEdit = null;
    target.leaveMsgCountTv = null;
    target.leaveMsgRl = null;
    target.submitBtn = null;
    target.mScrollview = null;
    target.gradeImgs = null;
    target.gradeNames = null;
    target.gradePrices = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
  }
}
