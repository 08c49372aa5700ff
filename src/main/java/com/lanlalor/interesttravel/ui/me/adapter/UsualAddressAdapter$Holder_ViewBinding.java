/*
 * Copies the address row's views into a UsualAddressAdapter.Holder and later clears them. The
 * constructor finds each child of the item view by id and casts it to the field's type. unbind
 * nulls those fields and the stored holder, so that a second unbind fails loudly.
 */
package com.lanlalor.interesttravel.ui.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class UsualAddressAdapter$Holder_ViewBinding implements Unbinder {
  private UsualAddressAdapter.Holder target;

  @UiThread
  public UsualAddressAdapter$Holder_ViewBinding(UsualAddressAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the message
    // names the field that needed it.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.defaultTv = Utils.findRequiredViewAsType(source, R.id.default_tv, "field 'defaultTv'", TextView.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", TextView.class);
    target.delTv = Utils.findRequiredViewAsType(source, R.id.del_tv, "field 'delTv'", TextView.class);
    target.chooseImg = Utils.findRequiredViewAsType(source, R.id.choose_img, "field 'chooseImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsualAddressAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target right after the check is what makes any later call trip the check above.
    this.target = null;

    target.nameTv = null;
    target.addressTv = null;
    target.defaultTv = null;
    target.editTv = null;
    target.delTv = null;
    target.chooseImg = null;
  }
}
