/*
 * Shows the screen for a paid order and offers two exits. One opens the order detail, passing the
 * "orderId" extra on under the key "id". The other returns to the main screen. Any click handled
 * here finishes this screen after the switch.
 */
package com.lanlalor.interesttravel.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.me.order.OrderDetailActivity;
import com.zj.view.TitleView;

/**
 * 支付成功："orderId" 为所付订单
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        TitleView myTitleview = findViewById(R.id.my_titleview);
        myTitleview.setLeftBtnClickListener(new backListener());
        findViewById(R.id.look_order_btn).setOnClickListener(this);
        findViewById(R.id.back_home_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.look_order_btn://查看订单
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("orderId"));
                startActivity(intent);
                break;
            case R.id.back_home_btn://返回首页
                Intent homeIntent = new Intent(this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity lower in the
                // stack and removes the screens above it, instead of stacking a second home
                // screen.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(homeIntent);
                break;
        }
        finish();
    }
}
