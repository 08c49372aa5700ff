/*
 * Shows a full-width share dialog with QQ, WeChat and Sina entries and passes each tap on to a
 * caller-supplied ShareListener. The caller must register that listener through setOnClickListener
 * before the user taps a share entry. Tapping the root layout or the cancel view only dismisses
 * the dialog.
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

public class ShareDialog extends Dialog implements View.OnClickListener {

    private TextView qq_text, wechat_text, sina_text;
    private ShareListener shareListener;

    public ShareDialog(Context context) {
        super(context, R.style.dialog);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, R.style.dialog);
    }

    public ShareDialog(Context context, int themeResId, int styleResId) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        // Views are looked up only after setContentView, since findViewById searches the inflated
        // dialog_share layout.
        qq_text = findViewById(R.id.qq_text);
        wechat_text = findViewById(R.id.wechat_text);
        sina_text = findViewById(R.id.sina_text);

        qq_text.setOnClickListener(this);
        wechat_text.setOnClickListener(this);
        sina_text.setOnClickListener(this);

        // Taps on the root layout outside the three clickable entries reach this listener and
        // close the dialog, the same as the cancel view.
        findViewById(R.id.root_layout).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq_text: {
                // shareListener stays null until setOnClickListener is called, so a share tap
                // before that throws NullPointerException; the dialog stays open after a share
                // callback.
                shareListener.qq();
                break;
            }
            case R.id.wechat_text: {
                shareListener.wechat();
                break;
            }
            case R.id.sina_text: {
                shareListener.sina();
                break;
            }
            case R.id.root_layout:
            case R.id.cancel_tv: {
                dismiss();
                break;
            }
        }
    }

    public void setOnClickListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void show() {
        super.show();
        // Sizing runs after super.show() so it applies to the displayed window: zero decor padding
        // plus MATCH_PARENT lets the content span the full width, and WRAP_CONTENT keeps the
        // height to the layout's own.
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置弹窗宽高
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    public interface ShareListener {
        public void qq();

        public void wechat();

        public void sina();
    }

}
