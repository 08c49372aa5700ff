/*
 * Copies the three views of a LineHolder row (image, title and tag-icon strip) from an inflated
 * item view into the holder's fields, and clears them on unbind. The constructor resolves every
 * view at once; unbind then nulls both the fields and the stored target.
 */
package com.lanlalor.interesttravel.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

/**
 * Binds LineHolder's fields from its item view. Each lookup throws if the id is missing or the view
 * has a different class.
 */
public class SearchAdapter$LineHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared, so a second unbind throws.
   */
  private SearchAdapter.LineHolder target;

  @UiThread
  public SearchAdapter$LineHolder_ViewBinding(SearchAdapter.LineHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tagImgLl = Utils.findRequiredViewAsType(source, R.id.tag_img_ll, "field 'tagImgLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.LineHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.titleTv = null;
    target.tagImgLl = null;
  }
}
