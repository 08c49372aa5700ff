/*
 * Connects RefundDialog's annotated fields to its views. Clicks on confirm_tv, root_layout and
 * cancel_tv are routed to onViewClicked through DebouncingOnClickListener. The constructor looks
 * up each view under the source view and fails if one is missing or has the wrong type. The three
 * view fields keep the clicked views so that unbind can remove their listeners. unbind clears the
 * dialog's fields and those listeners, and may succeed only once.
 */
package com.lanlalor.interesttravel.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class RefundDialog_ViewBinding implements Unbinder {
    private RefundDialog target;

    private View view2131296376;
    private View view2131296743;
    private View view2131296337;

    @UiThread
    public RefundDialog_ViewBinding(RefundDialog target) {
        // Searches the whole window decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundDialog_ViewBinding(final RefundDialog target, View source) {
        this.target = target;

        View view;
        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
        target.numText = Utils.findRequiredViewAsType(source, R.id.num_text, "field 'numText'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
        // confirm_tv serves both a field and the click method, so it is found once, cast for the
        // field and kept for listener removal.
        view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
        target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
        view2131296376 = view;
        // The debouncing wrapper suppresses rapid repeat taps before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.root_layout, "method 'onViewClicked'");
        view2131296743 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
        view2131296337 = view;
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
        RefundDialog target = this.target;
        // A second unbind finds target already null and throws, so each binding is released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentEdit = null;
        target.numText = null;
        target.priceText = null;
        target.confirmTv = null;

        // Listeners are detached so these views no longer call into the dialog.
        view2131296376.setOnClickListener(null);
        view2131296376 = null;
        view2131296743.setOnClickListener(null);
        view2131296743 = null;
        view2131296337.setOnClickListener(null);
        view2131296337 = null;
    }
}
