/*
 * Shows a full-width information dialog with a title, a body text and a button that closes it.
 * Title and body are kept in fields, and refresh copies both into the views once they exist. That
 * way setData may come before creation, and onCreate shows the stored pair, or after it, and the
 * views update at once.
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
 * desc:说明弹窗(标题+说明文字)
 */
public class InstrDialog extends Dialog {

    private TextView titleTv;
    private TextView contentTv;
    /**
     * Empty defaults, so a dialog shown without setData has blank text instead of null.
     */
    private String title = "";
    private String content = "";

    public InstrDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_instr);

        titleTv = findViewById(R.id.title_tv);
        contentTv = findViewById(R.id.content_tv);
        findViewById(R.id.i_know_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        refresh();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
    }

    /**
     * 可在show()之前或之后调用,未创建时先保存,onCreate时显示
     */
    public void setData(String title, String content) {
        this.title = title;
        this.content = content;
        refresh();
    }

    private void refresh() {
        // Only titleTv is checked because both views are found together in onCreate; before that
        // the values just wait in the fields.
        if (titleTv != null) {
            titleTv.setText(title);
            contentTv.setText(content);
        }
    }
}
