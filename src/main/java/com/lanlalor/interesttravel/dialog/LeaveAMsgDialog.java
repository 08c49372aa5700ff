/*
 * A full-width text entry dialog. The caller registers a submit listener, shows the dialog, then
 * reads the trimmed text with getEvaluateEdit. onCreate wires that listener to submit_text, and
 * both cancel_text and root_layout dismiss the dialog. show moves focus to the edit box, and
 * dismiss hides the soft keyboard before closing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;

/**
 * desc:填写评价弹窗
 */
public class LeaveAMsgDialog extends Dialog {
 
    private TextView submitText;
    private TextView cancelText;
    private RelativeLayout rootLayout;
    private EditText evaluateEdit;

    /**
     * Caller's submit handler; onCreate copies it onto submit_text once.
     */
    private View.OnClickListener onClickListener;


    /**
     * All constructors apply R.style.dialog_edit.
     */
    public LeaveAMsgDialog(Context context) {
        super(context, R.style.dialog_edit);
    }

    public LeaveAMsgDialog(Context context, int theme) {
        super(context, R.style.dialog_edit);
    }

    public LeaveAMsgDialog(Context context, int theme, int type) {
        super(context, R.style.dialog_edit);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_leave_a_msg);
        rootLayout = findViewById(R.id.root_layout);
        evaluateEdit = findViewById(R.id.evaluate_edit);
        cancelText = findViewById(R.id.cancel_text);
        submitText = findViewById(R.id.submit_text);

        // The field is read only at creation, so setOnClickListener must be called before the
        // first show; a later call does not reach the button.
        submitText.setOnClickListener(onClickListener);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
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
        // onCreate runs inside the first super.show, which is why evaluateEdit can only be used
        // after this call.
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
        evaluateEdit.requestFocus();
    }

    /**
     * 重写该方法，在dismiss时隐藏软件盘
     */
    @Override
    public void dismiss() {
        // peekDecorView returns null when no decor view exists yet, for example on a dismiss
        // before any show; the keyboard step is then skipped.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * 设置监听器
     *
     * @param onClickListener 监听器
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Leading and trailing whitespace is removed, so "  hi " returns "hi".
     */
    public String getEvaluateEdit() {
        return evaluateEdit.getText().toString().trim();
    }

    /**
     * The views exist only after onCreate, so setEvaluateEdit and setHint work only after the
     * first show.
     */
    public void setEvaluateEdit(String content) {
        evaluateEdit.setText(content);
    }

    public void setHint(String content) {
        evaluateEdit.setHint(content);
    }

}
