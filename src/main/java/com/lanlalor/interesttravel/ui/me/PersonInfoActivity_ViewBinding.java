/*
 * Binds PersonInfoActivity's views by id into its fields and routes six clickable ids to its
 * onViewClicked through debouncing listeners; unbind reverses this. Binding through the
 * one-argument constructor uses the window's decor view as the root, so it must run after
 * setContentView, which is the order PersonInfoActivity follows.
 */
package com.lanlalor.interesttravel.ui.me;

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

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private PersonInfoActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners, including edit_tv and
   * binding_tv, which have no field on the activity.
   */
  private View headImgView;
  private View sexTvView;
  private View birthDateTvView;
  private View realNameCertTvView;
  private View editTvView;
  private View bindingTvView;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is missing or the view has another
    // type; the quoted text names the field in that error.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", ImageView.class);
    headImgView = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so a double tap does not start two activities or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sex_tv, "field 'sexTv' and method 'onViewClicked'");
    target.sexTv = Utils.castView(view, R.id.sex_tv, "field 'sexTv'", TextView.class);
    sexTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_date_tv, "field 'birthDateTv' and method 'onViewClicked'");
    target.birthDateTv = Utils.castView(view, R.id.birth_date_tv, "field 'birthDateTv'", TextView.class);
    birthDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.realNameTv = Utils.findRequiredViewAsType(source, R.id.real_name_tv, "field 'realNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.real_name_cert_tv, "field 'realNameCertTv' and method 'onViewClicked'");
    target.realNameCertTv = Utils.castView(view, R.id.real_name_cert_tv, "field 'realNameCertTv'", TextView.class);
    realNameCertTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEdit'", EditText.class);
    // edit_tv and binding_tv get only a click listener, no field, matching the activity's click
    // list.
    view = Utils.findRequiredView(source, R.id.edit_tv, "method 'onViewClicked'");
    editTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.binding_tv, "method 'onViewClicked'");
    bindingTvView = view;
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
    PersonInfoActivity target = this.target;
    // Unbinding twice throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field on the activity is nulled so the activity stops referencing the released
    // layout.
    target.myTitleview = null;
    target.headImg = null;
    target.nameEdit = null;
    target.sexTv = null;
    target.birthDateTv = null;
    target.realNameTv = null;
    target.realNameCertTv = null;
    target.addressEdit = null;
    target.phoneTv = null;
    target.emailEdit = null;

    // Listeners are removed because each anonymous listener holds the activity; without this the
    // views would keep it reachable.
    headImgView.setOnClickListener(null);
    headImgView = null;
    sexTvView.setOnClickListener(null);
    sexTvView = null;
    birthDateTvView.setOnClickListener(null);
    birthDateTvView = null;
    realNameCertTvView.setOnClickListener(null);
    realNameCertTvView = null;
    editTvView.setOnClickListener(null);
    editTvView = null;
    bindingTvView.setOnClickListener(null);
    bindingTvView = null;
  }
}
