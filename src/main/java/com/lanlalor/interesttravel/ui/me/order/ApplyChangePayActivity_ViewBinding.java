/*
 * Connects ApplyChangePayActivity to its layout. The one-argument constructor searches the
 * window's decor view, so it has to run after setContentView. The two-argument constructor looks
 * up each required view, stores it in the activity's fields, and routes the five clickable views
 * to onViewClicked through debouncing listeners. unbind reverses all of this and may be called
 * only once.
 */
package com.lanlalor.interesttravel.ui.me.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;

public class ApplyChangePayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind uses a null value to detect a repeated call.
     */
    private ApplyChangePayActivity target;

    /**
     * The five clickable views are kept so unbind can detach their listeners.
     */
    private View view2131296545;
    private View view2131296739;
    private View view2131296732;
    private View view2131296689;
    private View view2131296457;

    @UiThread
    public ApplyChangePayActivity_ViewBinding(ApplyChangePayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyChangePayActivity_ViewBinding(final ApplyChangePayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or of another type; the quoted text
        // names the field in that error.
        target.flightTv = Utils.findRequiredViewAsType(source, R.id.flight_tv, "field 'flightTv'", TextView.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
        target.needTimeTv = Utils.findRequiredViewAsType(source, R.id.need_time_tv, "field 'needTimeTv'", TextView.class);
        target.needTimeLl = Utils.findRequiredViewAsType(source, R.id.need_time_ll, "field 'needTimeLl'", LinearLayout.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
        target.startCityTv = Utils.findRequiredViewAsType(source, R.id.start_city_tv, "field 'startCityTv'", TextView.class);
        target.endCityTv = Utils.findRequiredViewAsType(source, R.id.end_city_tv, "field 'endCityTv'", TextView.class);
        target.instrTv = Utils.findRequiredViewAsType(source, R.id.instr_tv, "field 'instrTv'", TextView.class);
        target.passengerLl = Utils.findRequiredViewAsType(source, R.id.passenger_ll, "field 'passengerLl'", LinearLayout.class);
        target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_rl, "method 'onViewClicked'");
        view2131296545 = view;
        // The debouncing listener suppresses a second click arriving before the first is handled,
        // so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_rl, "method 'onViewClicked'");
        view2131296739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_tv, "method 'onViewClicked'");
        view2131296732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.price_instr_tv, "method 'onViewClicked'");
        view2131296689 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.go_pay_tv, "method 'onViewClicked'");
        view2131296457 = view;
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
        ApplyChangePayActivity target = this.target;
        // A second unbind fails fast instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before the activity's fields are
        // nulled.
        this.target = null;

        target.flightTv = null;
        target.startTimeTv = null;
        target.needTimeTv = null;
        target.needTimeLl = null;
        target.endTimeTv = null;
        target.startCityTv = null;
        target.endCityTv = null;
        target.instrTv = null;
        target.passengerLl = null;
        target.totalPriceTv = null;

        // Removing each listener drops the anonymous listener's reference to the activity, so the
        // views no longer keep it reachable.
        view2131296545.setOnClickListener(null);
        view2131296545 = null;
        view2131296739.setOnClickListener(null);
        view2131296739 = null;
        view2131296732.setOnClickListener(null);
        view2131296732 = null;
        view2131296689.setOnClickListener(null);
        view2131296689 = null;
        view2131296457.setOnClickListener(null);
        view2131296457 = null;
    }
}
