/*
 * Binds SettingActivity to its layout. The constructor finds each bound view under the source view
 * and stores it in the activity's field. For the seven clickable views it also installs a
 * DebouncingOnClickListener that forwards to onViewClicked, and it keeps each of those views in a
 * private field here. unbind nulls the activity's fields, then uses the kept views to remove their
 * listeners. It works only once, and a second call throws IllegalStateException.
 */
package com.lanlalor.interesttravel.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * cleared.
   */
  private SettingActivity target;

  /**
   * This and the six similar fields keep the clickable views, so unbind can still reach them after
   * the activity's own fields have been nulled.
   */
  private View view2131296731;

  private View view2131296435;

  private View view2131296362;

  private View view2131296308;

  private View view2131296786;

  private View view2131296262;

  private View view2131296572;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole content. Call it only
    // after setContentView, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The title view and cache label get no click listener, so no private field keeps them.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    // The description string is used in the error raised when the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.reset_pwd_tv, "field 'resetPwdTv' and method 'onViewClicked'");
    target.resetPwdTv = Utils.castView(view, R.id.reset_pwd_tv, "field 'resetPwdTv'", TextView.class);
    view2131296731 = view;
    // The debouncing listener drops rapid repeat taps, so for example a double tap on about_tv
    // does not send two aboutUs requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back_tv, "field 'feedBackTv' and method 'onViewClicked'");
    target.feedBackTv = Utils.castView(view, R.id.feed_back_tv, "field 'feedBackTv'", TextView.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_cache_ll, "field 'clearCacheLl' and method 'onViewClicked'");
    target.clearCacheLl = Utils.castView(view, R.id.clear_cache_ll, "field 'clearCacheLl'", LinearLayout.class);
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_update_tv, "field 'appUpdateTv' and method 'onViewClicked'");
    target.appUpdateTv = Utils.castView(view, R.id.app_update_tv, "field 'appUpdateTv'", TextView.class);
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tv, "field 'serviceTv' and method 'onViewClicked'");
    target.serviceTv = Utils.castView(view, R.id.service_tv, "field 'serviceTv'", TextView.class);
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_tv, "field 'aboutTv' and method 'onViewClicked'");
    target.aboutTv = Utils.castView(view, R.id.about_tv, "field 'aboutTv'", TextView.class);
    view2131296262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out_tv, "field 'loginOutTv' and method 'onViewClicked'");
    target.loginOutTv = Utils.castView(view, R.id.login_out_tv, "field 'loginOutTv'", TextView.class);
    view2131296572 = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other work, so any later call hits the check above.
    this.target = null;

    target.myTitleview = null;
    target.resetPwdTv = null;
    target.feedBackTv = null;
    target.cacheSizeTv = null;
    target.clearCacheLl = null;
    target.appUpdateTv = null;
    target.serviceTv = null;
    target.aboutTv = null;
    target.loginOutTv = null;

    // The listeners are removed through the kept views because the target's fields are already
    // null at this point.
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296262.setOnClickListener(null);
    view2131296262 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
  }
}
