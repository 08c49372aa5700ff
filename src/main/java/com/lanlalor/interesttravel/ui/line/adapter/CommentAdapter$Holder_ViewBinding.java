/*
 * Binds and releases the view references of a CommentAdapter.Holder. The constructor looks up each
 * child view of the comment row by id and stores it in the matching holder field, and unbind sets
 * those fields back to null. Create one instance per holder and call unbind at most once, because
 * a second call throws.
 */
package com.lanlalor.interesttravel.ui.line.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class CommentAdapter$Holder_ViewBinding implements Unbinder {
  private CommentAdapter.Holder target;

  @UiThread
  public CommentAdapter$Holder_ViewBinding(CommentAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if source lacks the id or the view is
    // not of the given class, so the layout and the holder fields must stay in step.
    target.commentHeadImg = Utils.findRequiredViewAsType(source, R.id.comment_head_img, "field 'commentHeadImg'", ImageView.class);
    target.commentDateTv = Utils.findRequiredViewAsType(source, R.id.comment_date_tv, "field 'commentDateTv'", TextView.class);
    target.commentNameTv = Utils.findRequiredViewAsType(source, R.id.comment_name_tv, "field 'commentNameTv'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.commentContentTv = Utils.findRequiredViewAsType(source, R.id.comment_content_tv, "field 'commentContentTv'", TextView.class);
    // The divider is looked up as a plain View, so no class check applies to it.
    target.commentItemLineView = Utils.findRequiredView(source, R.id.comment_item_line_view, "field 'commentItemLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.Holder target = this.target;
    // target doubles as the bound flag. Null means unbind has already run, and the repeat call
    // fails with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentHeadImg = null;
    target.commentDateTv = null;
    target.commentNameTv = null;
    target.ratingbar = null;
    target.commentContentTv = null;
    target.commentItemLineView = null;
  }
}
