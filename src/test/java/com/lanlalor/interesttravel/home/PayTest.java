/*
 * Walks the pay screen through three ways in: a VIP upgrade started from the home ad, a line order
 * with a points deduction, and an order reopened from the order list. The app runs under
 * Robolectric against the test server. The payment providers never run, so each outcome is made by
 * hand. The order is marked paid in server.store(), then a PayResultEvent with the provider's code
 * is posted on the default EventBus. Activity results are handed back with receiveResult in the
 * order the back stack would return them: pay first, then the screen that started it.
 */
package com.lanlalor.interesttravel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.PayResultEvent;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.common.PayResultActivity;
import com.lanlalor.interesttravel.ui.me.order.OrderDetailActivity;
import com.lanlalor.interesttravel.ui.me.UApplyActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


public class PayTest extends HomeCase {

    /** Home, the VIP ad, the application, WeChat (not installed here), then the paid path as WeChat's callback would. */
    @Test
    public void vipUpgradePaidThroughWeChatShowsTheNewVipDialog() throws Exception {
        MainActivity main = home();
        logIn();
        tap(main.findViewById(R.id.ad_img1));
        // The intent main started is kept, because receiveResult later needs that same request to
        // return the application's result to the home page.
        Intent applyIntent = started(main, UApplyActivity.class);
        UApplyActivity apply = Robolectric.buildActivity(UApplyActivity.class, applyIntent).setup().get();
        TextView diamondPrice = apply.findViewById(R.id.grade_zs_price_tv);
        // The grade is chosen only once its price carries the ¥ sign, which shows that the grade
        // list has been answered.
        waitFor(() -> diamondPrice.getText().toString().startsWith("¥"));
        tap(apply.findViewById(R.id.grade_zs_ll));
        tap(apply.findViewById(R.id.submit_btn));
        waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);
        Intent payIntent = started(apply, PayActivity.class);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        // gold to diamond: 3000 - 2000
        assertEquals("¥1000.00", ((TextView) pay.findViewById(R.id.total_price_tv)).getText().toString());
        tap(pay.findViewById(R.id.confirm_btn));
        // With no WeChat package installed, confirm stops at a toast and leaves the screen open,
        // so the rest of the flow is driven by events.
        assertEquals("没有安装微信,请先安装微信", toast());
        assertFalse(pay.isFinishing());
        // what WeChat and its payment notice would do
        EventBus.getDefault().post(new PayResultEvent(-2));
        // Code -2 toasts the cancel and keeps the screen open.
        assertEquals("取消支付", toast());
        assertFalse(pay.isFinishing());
        // The order is marked paid on the server before code 0 is posted, so the server already
        // holds a paid order when the app hears of success.
        server.store().pay(payIntent.getStringExtra("orderNo"));
        EventBus.getDefault().post(new PayResultEvent(0));
        assertEquals("支付成功", toast());
        // Code 0 finishes the pay screen with RESULT_OK, which is the result the application
        // screen is then handed.
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // the results travel back: the application, then the home page
        shadowOf(apply).receiveResult(payIntent, Activity.RESULT_OK, null);
        assertTrue(apply.isFinishing());
        // Once the application screen gets RESULT_OK it finishes, and the member's vip level reads
        // "1".
        assertEquals("1", UserInfoBean.getInstance().getVipLevel());
        shadowOf(main).receiveResult(applyIntent, Activity.RESULT_OK, null);
        // The home page answers the application's result with a dialog naming the new grade, and
        // i_know_btn dismisses it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("有意思“钻石会员”", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        tap(dialog.findViewById(R.id.i_know_btn));
        assertFalse(dialog.isShowing());
    }

    /** A line order as the order form opens it: points deduction capped, then Alipay, which answers unpaid here. */
    @Test
    public void pointsDeductionThenAlipay() throws Exception {
        logIn();
        JSONObject order = lineOrder();
        // These are the extras the order form passes: totalPrice is the order total and
        // maxJifenPrice the most yuan that points may cover.
        Intent intent = new Intent().putExtra("orderId", order.getString("id")).putExtra("orderNo", order.getString("ordersn"))
                .putExtra("totalPrice", "5360.00").putExtra("maxJifenPrice", "30");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        TextView instr = pay.findViewById(R.id.instr_tv);
        waitFor(() -> instr.getText().length() > 0);
        // 30 yuan at 10 points a yuan; the member has 500
        assertEquals("本单最多可用300U币抵扣30元，您当前有500U币", instr.getText().toString());
        EditText points = pay.findViewById(R.id.u_size_edit);
        // 1000 points is over the cap of 300 (30 yuan × 10 points a yuan), so the field is
        // rewritten to 300. That gives a 30.00 deduction and 5360.00 − 30.00 = 5330.00 to pay.
        points.setText("1000");
        assertEquals("300", points.getText().toString());
        assertEquals("¥30.00", ((TextView) pay.findViewById(R.id.deduction_price_tv)).getText().toString());
        assertEquals("¥5330.00", ((TextView) pay.findViewById(R.id.total_price_tv)).getText().toString());
        // Below the cap the typed amount stands: 55 points / 10 = 5.50 off, leaving 5360.00 − 5.50
        // = 5354.50.
        points.setText("55");
        assertEquals("¥5.50", ((TextView) pay.findViewById(R.id.deduction_price_tv)).getText().toString());
        assertEquals("¥5354.50", ((TextView) pay.findViewById(R.id.total_price_tv)).getText().toString());

        // The two pay channels are exclusive, so selecting Alipay clears WeChat.
        tap(pay.findViewById(R.id.pay_alipay_rl));
        assertTrue(pay.findViewById(R.id.pay_alipay_rl).isSelected());
        assertFalse(pay.findViewById(R.id.pay_wechat_rl).isSelected());
        tap(pay.findViewById(R.id.confirm_btn));
        // Alipay's answer comes later and is a failure, which toasts but keeps the screen.
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(pay.isFinishing());
        // back asks first: "取消" stays, "暂不支付" leaves unpaid
        for (String button : new String[]{"取消", "暂不支付"}) {
            // Back is sent straight to onKeyDown, which opens the confirm dialog instead of
            // finishing.
            pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Dialog tips = ShadowDialog.getLatestDialog();
            assertNotNull(find(tips.getWindow().getDecorView(), "是否要放弃支付？"));
            assertFalse(pay.isFinishing());
            tap(find(tips.getWindow().getDecorView(), button));
            assertFalse(tips.isShowing());
        }
        assertTrue(pay.isFinishing());
        // the points asked for went with the pay request: the provider's later notice spends them
        server.store().pay(order.getString("ordersn"));
        // The stored pay price is 5360 − 5.50 = 5354.5, so the request carried the last 55 points
        // typed, not the clamped 300.
        assertEquals(5354.5, api("api/extension/order/get_detail", "order_id", order.getString("id"))
                .getJSONObject("content").getDoubleValue("payprice"), 0.001);
    }

    /** From the order list (flag "1"): once paid, the result screen leads to the order. */
    @Test
    public void aPaidOrderShowsItsResult() throws Exception {
        logIn();
        JSONObject order = lineOrder();
        // The screen is opened as the order list opens it: flag "1" and no maxJifenPrice, and the
        // points row is hidden.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("flag", "1")
                .putExtra("orderId", order.getString("id")).putExtra("orderNo", order.getString("ordersn"))
                .putExtra("totalPrice", order.getString("payprice"))).setup().get();
        assertEquals(View.GONE, pay.findViewById(R.id.jifen_ll).getVisibility());
        tap(pay.findViewById(R.id.confirm_btn));
        assertEquals("没有安装微信,请先安装微信", toast());
        server.store().pay(order.getString("ordersn"));
        EventBus.getDefault().post(new PayResultEvent(0));
        assertTrue(pay.isFinishing());
        // On success from this entry the pay screen starts the result screen, which open builds
        // from the started intent.
        PayResultActivity result = open(pay, PayResultActivity.class);
        tap(result.findViewById(R.id.look_order_btn));
        // look_order_btn hands the order id to OrderDetailActivity and closes the result screen.
        assertEquals(order.getString("id"), started(result, OrderDetailActivity.class).getStringExtra("id"));
        assertTrue(result.isFinishing());
    }
}
