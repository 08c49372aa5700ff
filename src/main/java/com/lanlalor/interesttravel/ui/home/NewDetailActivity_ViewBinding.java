/*
 * Connects the status bar spacer, the title bar, the progress bar and the WebView of
 * NewDetailActivity's layout to its fields, in the style of Butter Knife's generated bindings. The
 * one-argument constructor searches the window's decor view; unbind clears the four fields and may
 * run only once.
 */
package com.lanlalor.interesttravel.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

public class NewDetailActivity_ViewBinding implements Unbinder {
  private NewDetailActivity target;

  @UiThread
  public NewDetailActivity_ViewBinding(NewDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDetailActivity_ViewBinding(NewDetailActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.numberProgress = Utils.findRequiredViewAsType(source, R.id.number_progress, "field 'numberProgress'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.my_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field before clearing makes a repeated unbind
    // throw instead of running twice.
    NewDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.myTitleview = null;
    target.numberProgress = null;
    target.mWebView = null;
  }
}
