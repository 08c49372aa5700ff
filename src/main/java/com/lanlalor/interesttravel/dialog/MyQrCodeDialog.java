/*
 * Shows the current user's recommendation code as a QR image, with the code text below it, in a
 * full-width dialog. The code is read from the UserInfoBean singleton once in onCreate and turned
 * into a bitmap by RQcode.getRQcode. An empty code leaves the image unset and shows a toast
 * instead. The dialog is itself the click listener for cancel_tv and root_layout, and either click
 * dismisses it.
 */
package com.lanlalor.interesttravel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.windwolf.utils.StringUtil;
import com.windwolf.utils.ToastUtils;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.util.RQcode;

public class MyQrCodeDialog extends Dialog implements View.OnClickListener{

    private ImageView myCodeImg;
    private TextView myCodeTv;
    public MyQrCodeDialog(Context context) {
        super(context, R.style.dialog);
    }

    public MyQrCodeDialog(Context context, int theme) {
        super(context, R.style.dialog);
    }

    public MyQrCodeDialog(Context context, int theme,int type) {
        super(context, R.style.dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_qr_code);
        myCodeImg = findViewById(R.id.my_code_img);
        myCodeTv = findViewById(R.id.my_code_tv);
        // Read only when the dialog is created, so a code that changes later appears only in a
        // newly created dialog.
        String uCode=UserInfoBean.getInstance().getuCode();
        if(!StringUtil.isNull(uCode)){
            //生成二维码
            Bitmap bitmap = RQcode.getRQcode(uCode);
            myCodeImg.setImageBitmap(bitmap);
            myCodeTv.setText(uCode);
        }else {
            ToastUtils.showTextToast(getContext(),"我的推荐码为空");
        }



        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.root_layout).setOnClickListener(this);
    }

    /**
     * Shared by cancel_tv and root_layout; both simply close the dialog.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }

    /**
     * 重写show方法，使该dialog宽度占满屏幕
     */
    @Override
    public void show() {
        // Widens the dialog to the screen width once the first show has built the layout.
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
    }
}
