/*
 * Drives the order detail screen for a line order, a group-buy order and a flight order, each made
 * by OrderCase helpers and opened from the full order list on the "me" tab. detail() does the
 * navigation and waits for the status text, so each test starts on a loaded page. button() turns a
 * hidden action button into an empty string, so one assertion on two joined labels checks both
 * buttons. Each test then moves its order through payment, consumption, refund, review, cancelling
 * or deleting, and checks the page text, the price dialog and the buttons after every step.
 */
package com.lanlalor.interesttravel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.me.agent.PintuanDetailActivity;
import com.lanlalor.interesttravel.ui.me.order.OrderActivity;
import com.lanlalor.interesttravel.ui.me.order.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OrderDetailTest extends OrderCase {

    /** The order list (all orders) and the detail of its first row. */
    static OrderDetailActivity detail(MainActivity main, String status) throws Exception {
        tap(main, R.id.tab_me);
        tap(main, R.id.all_order_tv);
        OrderActivity orders = open(main, OrderActivity.class);
        // Only row 0 is opened, and the list puts the newest order first, so the order under test
        // must be the last one created.
        tap(row(orders.findViewById(R.id.m_recyclerview), 0));
        OrderDetailActivity detail = open(orders, OrderDetailActivity.class);
        // Waiting for the status text means the order has loaded before any assertion reads the
        // page.
        waitShown(detail, status);
        return detail;
    }

    static String button(Activity a, int id) {
        View v = a.findViewById(id);
        // A hidden button gives "", so joined labels read as just the visible ones: "去支付取消订单" is
        // pay plus cancel, and "" means neither button is shown.
        return v.getVisibility() == View.VISIBLE ? ((android.widget.TextView) v).getText().toString() : "";
    }

    /** A line order: what it shows, its cost breakdown, paying with points offered, and a refund. */
    @Test
    public void aLineOrder() throws Exception {
        MainActivity main = me();
        lineOrder();
        OrderDetailActivity detail = detail(main, "待付款");
        String shown = shown(detail);
        for (String part : new String[]{"请在30分钟内完成支付，超时订单将自动取消", "西双版纳3日亲子游", "出发日期：", "YN2026006", "亲子团",
                "旅行家小王", "13800000001", "王小旅", "110101198808081231", "¥1940"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        assertEquals("去支付", button(detail, R.id.btn1_tv));
        tap(detail, R.id.price_instr_tv);
        // The breakdown adds up to the total checked above: adult 1680 × 1 + single room 260 =
        // 1940.
        assertTrue(shown(dialog()), shown(dialog()).matches("(?s).*成人\n¥1680.00X1人\n单房差\n¥260.00.*"));
        ShadowDialog.getLatestDialog().dismiss();

        tap(detail, R.id.btn1_tv);
        PayActivity payScreen = open(detail, PayActivity.class);
        waitShown(payScreen, "本单最多可用200U币抵扣20元");
        pay(payScreen);
        returnTo(detail, payScreen);
        waitShown(detail, "待消费");
        // Once paid, the detail screen sets RESULT_OK for the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("确认消费", button(detail, R.id.btn1_tv));
        assertEquals("申请退款", button(detail, R.id.btn2_tv));

        tap(detail, R.id.btn2_tv);
        ((EditText) dialog().findViewById(R.id.content_edit)).setText("行程有变");
        tap(dialog().findViewById(R.id.confirm_tv));
        waitShown(detail, "退款中");
        // While a refund is in progress, both action buttons are hidden.
        assertEquals("", button(detail, R.id.btn1_tv) + button(detail, R.id.btn2_tv));

        tap(detail, R.id.line_name_rl);
        assertEquals("106", open(detail, LineDetailActivity.class).getIntent().getStringExtra("id"));
    }

    /** A group-buy order: its group buy, confirming consumption, a review shown on the page, and deleting it. */
    @Test
    public void aGroupBuyOrder() throws Exception {
        MainActivity main = me();
        pay(tuanOrder(2));
        OrderDetailActivity detail = detail(main, "待消费");
        // Two travellers at 2280 each give the 4560 total, which the dialog below confirms as
        // 2280.00 × 2.
        assertTrue(shown(detail), shown(detail).matches("(?s).*三亚5日自由行 拼团\n出发日期：\\S+\n线路编号：\nPT2026003\n套餐类型：\n拼团\n.*合计：\n¥4560\n.*"));
        tap(detail, R.id.price_instr_tv);
        assertTrue(shown(dialog()), shown(dialog()).contains("成人\n¥2280.00X2人"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(detail, R.id.line_name_rl);
        // A group-buy order's title opens the group-buy screen with id 203, not the line detail
        // that a line order opens.
        PintuanDetailActivity groupBuy = open(detail, PintuanDetailActivity.class);
        assertEquals("203", groupBuy.getIntent().getStringExtra("id"));

        tap(detail, R.id.btn1_tv);
        click(dialog(), "确定");
        waitShown(detail, "已完成");
        assertEquals("去点评删除订单", button(detail, R.id.btn1_tv) + button(detail, R.id.btn2_tv));
        tap(detail, R.id.btn1_tv);
        ((EditText) dialog().findViewById(R.id.evaluate_edit)).setText("海景房很棒");
        tap(dialog().findViewById(R.id.submit_text));
        waitShown(detail, "已点评");
        String review = shown(detail.findViewById(R.id.comment_ll));
        // The review block ends with the reviewer's name, one more line of any text, and the
        // review just submitted.
        assertTrue(review, review.matches("(?s).*旅行家小王\n.+\n海景房很棒\n"));

        tap(detail, R.id.btn2_tv);
        click(dialog(), "确定");
        // Deleting finishes the detail screen with RESULT_OK, and nothing on it is left to check.
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** A flight order: the flight, its fare breakdown, and cancelling it before payment. */
    @Test
    public void aFlightOrder() throws Exception {
        MainActivity main = me();
        flightOrder(main);
        OrderDetailActivity detail = detail(main, "待付款");
        // ¥970 is the 860 fare plus 60 + 50, the same two amounts FlightBookingTest sees added to
        // a 940 fare.
        assertTrue(shown(detail), shown(detail).matches("(?s).*待付款\n请在30分钟内完成支付，超时订单将自动取消\n总计¥970\n北京-上海\n"
                + "\\S+ 周.\n13:30\n首都国际机场\n2小时10分\n15:40\n浦东国际机场\n经济舱 MU5102 波音737\\(中\\) 准确率92%\n.*"));
        tap(detail, R.id.ticket_total_price_tv);
        assertTrue(shown(dialog()), shown(dialog()).contains("¥860"));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("去支付取消订单", button(detail, R.id.btn1_tv) + button(detail, R.id.btn2_tv));
        tap(detail, R.id.btn2_tv);
        assertTrue(shown(dialog()).contains("是否取消订单"));
        click(dialog(), "确定");
        waitShown(detail, "已取消");
        assertTrue(shown(detail).contains("订单已取消"));
        // After cancelling, only the delete button is left, in place of pay and cancel.
        assertEquals("删除订单", button(detail, R.id.btn1_tv) + button(detail, R.id.btn2_tv));
    }
}
