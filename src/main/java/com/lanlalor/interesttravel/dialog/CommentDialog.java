/*
 * Shows a full-width rating dialog for an order with a star rating and a text box. Submit goes to
 * a listener from the caller, while cancel or a tap on the root layout closes the dialog. The
 * caller reads getRating and getEvaluateEdit, usually from its submit listener. show moves focus
 * to the text box, and dismiss hides the soft keyboard before closing so it does not stay over the
 * screen below.
 */
package com.lanlalor.interesttravel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;

/**
 * desc:订单点评弹窗（评分 + 评价内容）
 */
public class CommentDialog extends Dialog {

    private TextView submitText;
    private TextView cancelText;
    private RelativeLayout rootLayout;
    private RatingBar ratingbar;
    private EditText evaluateEdit;

    private View.OnClickListener onClickListener;

    public CommentDialog(Context context) {
        super(context, R.style.dialog_edit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        rootLayout = findViewById(R.id.root_layout);
        ratingbar = findViewById(R.id.ratingbar);
        evaluateEdit = findViewById(R.id.evaluate_edit);
        cancelText = findViewById(R.id.cancel_text);
        submitText = findViewById(R.id.submit_text);

        // The stored listener, null until the caller sets one; setOnClickListener rebinds the
        // button later if needed.
        submitText.setOnClickListener(onClickListener);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap anywhere on the root layout closes the dialog, the same as cancel.
        rootLayout.setOnClickListener(new View.OnClickListener() {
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
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
        // Focus moves to the text box only after the window is shown and sized, so typing can
        // start at once.
        evaluateEdit.requestFocus();
    }

    /**
     * 重写该方法，在dismiss时隐藏软件盘
     */
    @Override
    public void dismiss() {
        // peekDecorView returns null while the window has no decor yet; then there is no window
        // token and no keyboard to hide.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * 设置提交监听器；弹窗已创建时同时替换按钮上的监听器
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        if (submitText != null) {
            submitText.setOnClickListener(onClickListener);
        }
    }

    public String getEvaluateEdit() {
        // Trimmed, so text of only spaces reads as the empty string; the view exists only after
        // onCreate.
        return evaluateEdit.getText().toString().trim();
    }

    public float getRating() {
        // Read straight from the bar; like getEvaluateEdit, it needs onCreate to have run.
        return ratingbar.getRating();
    }
}
