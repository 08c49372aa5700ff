/*
 * Shows the user's membership level name inside a fixed phrase, with one button that closes the
 * dialog. The text is set from UserInfoBean on every show, so a level change appears the next time
 * the dialog opens.
 */
package com.lanlalor.interesttravel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.UserInfoBean;

/**
 * desc:新会员特权弹窗
 */
public class NewVipDialog extends Dialog {

    private TextView contentTv;

    public NewVipDialog(Context context) {
        super(context, R.style.dialog);
    }

    public NewVipDialog(Context context, int theme) {
        super(context, R.style.dialog);
    }

    public NewVipDialog(Context context,int type, int theme) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_vip);

        contentTv = findViewById(R.id.content_tv);

        findViewById(R.id.i_know_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // contentTv is assigned only in onCreate, which the first super.show runs, so this line
        // has to stay after that call.
        contentTv.setText("有意思“" + UserInfoBean.getInstance().getLevelName() + "”");
    }


}
