/*
 * Connects a RegisterActivity to its layout by looking up eight views by id into the activity's
 * fields. It attaches click listeners to the code label, eye icon, register button and agreement
 * text, and each listener forwards the clicked view to onViewClicked, which tells them apart by
 * id. unbind clears those fields and detaches the listeners, and a second call throws.
 */
package com.lanlalor.interesttravel.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.interesttravel.R;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * The click views are kept so unbind can remove their listeners. agreement_tv has no activity
     * field, so agreementTvClick is the only reference to it.
     */
    private View getValidationCodeTvClick;
    private View eyeImgClick;
    private View registerBtnClick;
    private View agreementTvClick;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // The decor view is the search root, covering the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
        target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", ClearEditText.class);
        target.validationCodeEdit = Utils.findRequiredViewAsType(source, R.id.validation_code_edit, "field 'validationCodeEdit'", ClearEditText.class);
        View view;
        // A view that is both a field and a click target is found once, cast to the field type,
        // and reused for the listener. If it is missing or the wrong class, ButterKnife throws
        // with the given description in the message.
        view = Utils.findRequiredView(source, R.id.get_validation_code_tv, "field 'getValidationCodeTv' and method 'onViewClicked'");
        target.getValidationCodeTv = Utils.castView(view, R.id.get_validation_code_tv, "field 'getValidationCodeTv'", TextView.class);
        getValidationCodeTvClick = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has
        // re-enabled clicks after the previous one, and this applies across all bound views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.eye_img, "field 'eyeImg' and method 'onViewClicked'");
        target.eyeImg = Utils.castView(view, R.id.eye_img, "field 'eyeImg'", ImageView.class);
        eyeImgClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
        target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
        registerBtnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.agreementLl = Utils.findRequiredViewAsType(source, R.id.agreement_ll, "field 'agreementLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.agreement_tv, "method 'onViewClicked'");
        agreementTvClick = view;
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
        RegisterActivity target = this.target;
        // Nulling target first makes any second unbind throw here, instead of touching click views
        // that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTitleview = null;
        target.phoneEdit = null;
        target.validationCodeEdit = null;
        target.getValidationCodeTv = null;
        target.passwordEdit = null;
        target.eyeImg = null;
        target.registerBtn = null;
        target.agreementLl = null;

        // Detaching the listeners releases the anonymous listener objects, each of which holds a
        // reference to the activity.
        getValidationCodeTvClick.setOnClickListener(null);
        getValidationCodeTvClick = null;
        eyeImgClick.setOnClickListener(null);
        eyeImgClick = null;
        registerBtnClick.setOnClickListener(null);
        registerBtnClick = null;
        agreementTvClick.setOnClickListener(null);
        agreementTvClick = null;
    }
}
