/*
 * Shows a full-width refund confirmation with a reason and an amount, and hands the confirm tap to
 * a listener from the caller. The listener may be given before or after creation: onCreate
 * attaches whatever is stored, and setOnClickListener also rebinds the button once it exists.
 * setData writes straight into the views, so onCreate must have run first, which happens on the
 * first show().
 */
package com.lanlalor.interesttravel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;

/**
 * desc:确认退票弹窗（退票原因、退款金额）
 */
public class ApplyRefundDialog extends Dialog {

    private TextView reasonTv;
    private TextView priceTv;
    private TextView confirmTv;

    private View.OnClickListener onClickListener;

    public ApplyRefundDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apply_refund);
        reasonTv = findViewById(R.id.reason_tv);
        priceTv = findViewById(R.id.price_tv);
        confirmTv = findViewById(R.id.confirm_tv);

        // Attaches the stored listener; if none was set yet this is null and the button does
        // nothing until setOnClickListener is called.
        confirmTv.setOnClickListener(onClickListener);
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 重写show方法，使该dialog宽度占满屏幕
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // The decor view's own padding would leave gaps at the edges even with MATCH_PARENT, so it
        // is zeroed before the width is set.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
    }

    /**
     * 设置确认监听器；弹窗已创建时同时替换按钮上的监听器
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        if (confirmTv != null) {
            confirmTv.setOnClickListener(onClickListener);
        }
    }

    /**
     * 在show之后调用
     *
     * @param reason 退票原因
     * @param price  退款金额（不带¥）
     */
    public void setData(String reason, String price) {
        reasonTv.setText(reason);
        // The amount gets the ¥ sign in front, so "120" is shown as "¥120"; both views are null
        // before onCreate.
        priceTv.setText("¥" + price);
    }
}
