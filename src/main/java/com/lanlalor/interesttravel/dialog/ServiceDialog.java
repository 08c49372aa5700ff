/*
 * A Dialog that applies R.style.dialog in every constructor and whose onCreate only calls the
 * superclass, so it sets no content view of its own.
 */
package com.lanlalor.interesttravel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lanlalor.interesttravel.R;

/**
 * desc:服务需知
 */
public class ServiceDialog extends Dialog {


    public ServiceDialog(Context context) {
        super(context, R.style.dialog);
    }

    public ServiceDialog(Context context, int theme) {
        super(context, R.style.dialog);
    }

    public ServiceDialog(Context context, int theme, int type) {
        super(context, R.style.dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
