/*
 * Copies the five views of a NoteHolder row from an inflated item view into the holder's fields
 * and clears them on unbind. The constructor resolves all of them up front, so a layout missing
 * any of these ids fails when the holder is built rather than when a row is bound.
 */
package com.lanlalor.interesttravel.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

/**
 * Binds NoteHolder's fields from its item view, including the author avatar, name and date. Each
 * lookup throws if the id is missing or the view has a different class.
 */
public class SearchAdapter$NoteHolder_ViewBinding implements Unbinder {
  private SearchAdapter.NoteHolder target;

  @UiThread
  public SearchAdapter$NoteHolder_ViewBinding(SearchAdapter.NoteHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.NoteHolder target = this.target;
    // Unbind works once only: the target is taken and nulled first, so a repeat call throws here
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.titleTv = null;
    target.headImg = null;
    target.nameTv = null;
    target.dateTv = null;
  }
}
