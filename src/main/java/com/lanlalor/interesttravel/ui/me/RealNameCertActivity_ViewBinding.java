/*
 * Connects a RealNameCertActivity to its layout. The constructor looks up each view by id and
 * stores it in the activity's fields. It also attaches click listeners to the two ID-card images
 * and the submit button, and all three call the activity's onViewClicked with the clicked view.
 * unbind reverses this by clearing the fields and detaching the listeners, and it can run only
 * once per binding.
 */
package com.lanlalor.interesttravel.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.TitleView;

public class RealNameCertActivity_ViewBinding implements Unbinder {
    private RealNameCertActivity target;

    /**
     * The three click views are held here so unbind can detach their listeners. The submit button
     * has no field in the activity, so submitBtnClick is the only reference to it.
     */
    private View idCardImg1Click;
    private View idCardImg2Click;
    private View submitBtnClick;

    @UiThread
    public RealNameCertActivity_ViewBinding(RealNameCertActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameCertActivity_ViewBinding(final RealNameCertActivity target, View source) {
        this.target = target;

        target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
        target.realNameEdit = Utils.findRequiredViewAsType(source, R.id.real_name_edit, "field 'realNameEdit'", EditText.class);
        target.idCardEdit = Utils.findRequiredViewAsType(source, R.id.id_card_edit, "field 'idCardEdit'", EditText.class);
        View view;
        // If the view is missing or is the wrong class, the lookup throws, and the description
        // string names the field and method in the message.
        view = Utils.findRequiredView(source, R.id.id_card_img1, "field 'idCardImg1' and method 'onViewClicked'");
        target.idCardImg1 = Utils.castView(view, R.id.id_card_img1, "field 'idCardImg1'", ImageView.class);
        idCardImg1Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_card_img2, "field 'idCardImg2' and method 'onViewClicked'");
        target.idCardImg2 = Utils.castView(view, R.id.id_card_img2, "field 'idCardImg2'", ImageView.class);
        idCardImg2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
        submitBtnClick = view;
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
        RealNameCertActivity target = this.target;
        // Clearing target first makes a second call throw here, instead of reaching the click
        // views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTitleview = null;
        target.realNameEdit = null;
        target.idCardEdit = null;
        target.idCardImg1 = null;
        target.idCardImg2 = null;

        idCardImg1Click.setOnClickListener(null);
        idCardImg1Click = null;
        idCardImg2Click.setOnClickListener(null);
        idCardImg2Click = null;
        submitBtnClick.setOnClickListener(null);
        submitBtnClick = null;
    }
}
