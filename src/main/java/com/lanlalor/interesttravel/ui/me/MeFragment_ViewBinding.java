/*
 * Binds a MeFragment to its inflated view. The constructor looks up each required view under the
 * source, stores ten of them in the fragment's fields, and attaches a DebouncingOnClickListener to
 * nineteen views, each of which forwards the click to onViewClicked. Every clickable view is also
 * kept in its own private field so that unbind can later detach its listener. unbind clears the
 * fragment's view fields and these references and may succeed only once per instance; MeFragment
 * calls it from onDestroyView.
 */
package com.lanlalor.interesttravel.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private MeFragment target;

  /**
   * One field for each of the nineteen clickable views, held only so that unbind can remove the
   * listener and drop the reference.
   */
  private View view2131296917;

  private View view2131296473;

  private View view2131296788;

  private View view2131296708;

  private View view2131296508;

  private View view2131296305;

  private View view2131296450;

  private View view2131296906;

  private View view2131296721;

  private View view2131296608;

  private View view2131296300;

  private View view2131296606;

  private View view2131296612;

  private View view2131296904;

  private View view2131296920;

  private View view2131296921;

  private View view2131296605;

  private View view2131296786;

  private View view2131296787;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, because this view feeds the
    // fragment's field and also forwards its clicks.
    view = Utils.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv' and method 'onViewClicked'");
    // Checks that the found view is a TextView before it is assigned to the fragment's field.
    target.userNameTv = Utils.castView(view, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    view2131296917 = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners, so a second
    // click arriving before the first one's posted re-enable runs is dropped. This keeps a double
    // tap from starting two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Head image, sex icon, QR icon and points text follow the same pattern: a field, a stored
    // view and a forwarding listener.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", ImageView.class);
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_img, "field 'sexImg' and method 'onViewClicked'");
    target.sexImg = Utils.castView(view, R.id.sex_img, "field 'sexImg'", ImageView.class);
    view2131296788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code_img, "field 'qrCodeImg' and method 'onViewClicked'");
    target.qrCodeImg = Utils.castView(view, R.id.qr_code_img, "field 'qrCodeImg'", ImageView.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned to fields and get no listener, so no reference is kept for
    // unbind.
    target.memberGradeImg = Utils.findRequiredViewAsType(source, R.id.member_grade_img, "field 'memberGradeImg'", ImageView.class);
    target.memberGradeTv = Utils.findRequiredViewAsType(source, R.id.member_grade_tv, "field 'memberGradeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.integral_tv, "field 'integralTv' and method 'onViewClicked'");
    target.integralTv = Utils.castView(view, R.id.integral_tv, "field 'integralTv'", TextView.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vipLl = Utils.findRequiredViewAsType(source, R.id.vip_ll, "field 'vipLl'", LinearLayout.class);
    target.myMsgUnreadImg = Utils.findRequiredViewAsType(source, R.id.my_msg_unread_img, "field 'myMsgUnreadImg'", ImageView.class);
    target.myTravelUnreadImg = Utils.findRequiredViewAsType(source, R.id.my_travel_unred_img, "field 'myTravelUnreadImg'", ImageView.class);
    // From here on, each view exists only for its click: the fragment has no field for it, and its
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.all_order_tv, "method 'onViewClicked'");
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.for_pay_tv, "method 'onViewClicked'");
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.un_comment_tv, "method 'onViewClicked'");
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refund_tv, "method 'onViewClicked'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_product_tv, "method 'onViewClicked'");
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_tv, "method 'onViewClicked'");
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All views route to the same onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.my_msg_ll, "method 'onViewClicked'");
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_travel_ll, "method 'onViewClicked'");
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.u_apply_ll, "method 'onViewClicked'");
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.usual_address_tv, "method 'onViewClicked'");
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.usual_contacts_tv, "method 'onViewClicked'");
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_invoice_tv, "method 'onViewClicked'");
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The service entry binds like the others; onViewClicked builds its dialog lazily on the first
    // click.
    view = Utils.findRequiredView(source, R.id.service_tv, "method 'onViewClicked'");
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last click binding; each view stored here is released in the same order at the end of
    // unbind.
    view = Utils.findRequiredView(source, R.id.setting_tv, "method 'onViewClicked'");
    view2131296787 = view;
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
    MeFragment target = this.target;
    // Guards against a second unbind, since by then every view reference below is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that any later call reaches the guard above.
    this.target = null;

    // After this, fragment code that touches these views throws NullPointerException; MeFragment's
    // network callback checks getView() before repainting for this reason.
    target.userNameTv = null;
    target.headImg = null;
    target.sexImg = null;
    target.qrCodeImg = null;
    target.memberGradeImg = null;
    target.memberGradeTv = null;
    target.integralTv = null;
    target.vipLl = null;
    target.myMsgUnreadImg = null;
    target.myTravelUnreadImg = null;

    // Each listener captured the target, so setting it to null stops the reused view from keeping
    // the fragment reachable.
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    // The setting entry is the last one released, matching the binding order in the constructor.
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
  }
}
