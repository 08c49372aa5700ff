/*
 * Stand-in for the zj helper library's TitleView (not served by any registry): a title bar with a back button on the
 * left, a centred title and a right button showing a text or an image. The back button shows once it has a listener
 * or an image, the right button once it has a listener, a text or an image. Layouts give the title and the right
 * text with app:title_text and app:right_text.
 */
package com.zj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.R;

/**
 * Builds three TextViews in code and reads two styled attributes once, at construction. The left
 * button defaults to the text 返回, and the title is ellipsized and capped at three fifths of the
 * screen width. Both side buttons start GONE, and the listener and image setters make them VISIBLE
 * outright. setRightText instead recomputes the right button's visibility from its click listener,
 * the image flag and its text.
 */
public class TitleView extends RelativeLayout {
    private TextView leftBtn;
    private TextView titleTv;
    private TextView rightBtn;
    private boolean rightBgSet;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));

        leftBtn = new TextView(context);
        leftBtn.setText("返回");
        leftBtn.setTextColor(0xFF333333);
        leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftBtn.setGravity(Gravity.CENTER);
        leftBtn.setPadding(dp(12), dp(8), dp(12), dp(8));
        leftBtn.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        leftParams.leftMargin = dp(8);
        addView(leftBtn, leftParams);

        titleTv = new TextView(context);
        titleTv.setTextColor(0xFF333333);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 3 / 5);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleTv, titleParams);

        rightBtn = new TextView(context);
        rightBtn.setTextColor(0xFF333333);
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightBtn.setGravity(Gravity.CENTER);
        rightBtn.setPadding(dp(12), dp(8), dp(12), dp(8));
        rightBtn.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.rightMargin = dp(8);
        addView(rightBtn, rightParams);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        titleTv.setText(a.getString(R.styleable.TitleView_title_text));
        String rightText = a.getString(R.styleable.TitleView_right_text);
        a.recycle();
        if (rightText != null) {
            setRightText(rightText);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setTitleText(String text) {
        titleTv.setText(text);
    }

    public void setLeftBtnClickListener(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
        leftBtn.setVisibility(VISIBLE);
    }

    public void setLeftBtnBg(int resId) {
        leftBtn.setText("");
        leftBtn.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        leftBtn.setVisibility(VISIBLE);
    }

    public void setRightBtnClickListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
        rightBtn.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        rightBtn.setText(text);
        updateRightVisibility();
    }

    public void setRightTextColorId(int colorResId) {
        rightBtn.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setRightBtnBg(int resId) {
        rightBgSet = true;
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        rightBtn.setVisibility(VISIBLE);
    }

    private void updateRightVisibility() {
        boolean shown = rightBtn.hasOnClickListeners() || rightBgSet || !TextUtils.isEmpty(rightBtn.getText());
        rightBtn.setVisibility(shown ? VISIBLE : GONE);
    }
}
