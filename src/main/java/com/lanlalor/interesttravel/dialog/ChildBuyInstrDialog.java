/*
 * Shows a full-width notice about child tickets: one line of text and a button that closes the
 * dialog. The text is kept in a field so setData works before or after creation, and onCreate
 * copies the stored value into the view.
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
 * desc:儿童购票说明弹窗
 */
public class ChildBuyInstrDialog extends Dialog {

    private TextView priceTv;
    /**
     * Starts empty so onCreate shows a blank line, not null, when setData was never called.
     */
    private String text = "";

    public ChildBuyInstrDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_child_buy_instr);

        priceTv = findViewById(R.id.price_tv);
        findViewById(R.id.i_know_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        priceTv.setText(text);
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
     * 儿童票价及燃油,可在show()之前调用
     */
    public void setData(String text) {
        this.text = text;
        // priceTv stays null until onCreate, so a call before the first show only updates the
        // field, and onCreate shows it later.
        if (priceTv != null) {
            priceTv.setText(text);
        }
    }
}
