/*
 * Full-width refund form with a text box, a character counter, a price line and a confirm button.
 * ButterKnife binds the views in onCreate. Price and the confirm listener may be set before or
 * after that, because each setter stores its value and also applies it when the view already
 * exists. Taps on cancel or root_layout reach onViewClicked and dismiss the dialog, and dismiss
 * hides the soft keyboard. The caller reads the typed text with getContent.
 */
package com.lanlalor.interesttravel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlalor.interesttravel.R;

public class RefundDialog extends Dialog {


    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.num_text)
    TextView numText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    //价格
    private String price;
    //监听器
    private View.OnClickListener onClickListener;

    public RefundDialog(Context context) {
        super(context, R.style.dialog_edit);
    }

    public RefundDialog(Context context, int theme) {
        super(context, R.style.dialog_edit);
    }

    public RefundDialog(Context context, int theme, int type) {
        super(context, R.style.dialog_edit);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refund);
        ButterKnife.bind(this);

        // Applies a price stored before creation; later prices are applied by setPrice.
        priceText.setText("¥" + price);
        // Replaces the click handler the binding attached to confirm_tv, so confirm taps go to the
        // caller's listener rather than onViewClicked.
        confirmTv.setOnClickListener(onClickListener);
        contentEdit.addTextChangedListener(new TextWatcher() {



            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the current length over 500; for example, 12 characters give
                // "12/500".
                numText.setText(contentEdit.getText().length() + "/500");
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
        // The edit box exists only after onCreate, which super.show runs on first use.
        contentEdit.requestFocus();
    }

    /**
     * 重写该方法，在dismiss时
     * 隐藏软件盘
     */
    @Override
    public void dismiss() {
        // With no decor view yet there is no window token to hide the keyboard from, so that step
        // is skipped.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public void setPrice(String price) {
        this.price = price;
        // priceText is null before onCreate; in that case the stored price is applied there
        // instead.
        if (priceText != null) {
            priceText.setText("¥" + price);
        }
    }


    /**
     * 设置监听器
     *
     * @param onClickListener 监听器
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        if (confirmTv != null) {
            confirmTv.setOnClickListener(onClickListener);
        }
    }


    @OnClick({R.id.root_layout, R.id.confirm_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root_layout:
                dismiss();
                break;
            // No action here; confirm taps are handled by the listener given to
            // setOnClickListener.
            case R.id.confirm_tv:
                break;
            case R.id.cancel_tv:
                dismiss();
                break;
        }
    }

    /**
     * 获取输入内容
     *
     * @return 输入内容
     */
    public String getContent() {
        // Text is returned exactly as typed, with no trimming.
        return contentEdit.getText().toString();
    }
}
