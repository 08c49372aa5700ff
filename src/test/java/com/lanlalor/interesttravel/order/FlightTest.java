/*
 * Tests what can be done with a ticketed flight order from its detail screen. Each full case
 * starts from OrderCase.flightOrder and pay. The refund case checks the fare breakdown and the fee
 * that each reason deducts. The change case walks through reason, calendar, new flight,
 * confirmation and pay screen. It checks that the order shows as under way before payment and
 * carries the new flight afterwards. One case covers a change screen whose load failed with the
 * server down.
 */
package com.lanlalor.interesttravel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.me.order.ApplyChangeActivity;
import com.lanlalor.interesttravel.ui.me.order.ApplyChangePayActivity;
import com.lanlalor.interesttravel.ui.me.order.ApplyRefundActivity;
import com.lanlalor.interesttravel.ui.me.order.OrderActivity;
import com.lanlalor.interesttravel.ui.me.order.OrderDetailActivity;
import com.lanlalor.interesttravel.ui.ticket.CalendarActivity;
import com.lanlalor.interesttravel.ui.ticket.TicketListActivity;

import org.junit.Test;

/** Refunds and changes of a ticketed flight order, from its order detail. */
public class FlightTest extends OrderCase {
    /**
     * The reason text that carries no fee; it is chosen by matching this text on screen.
     */
    private static final String FREE = "航班延误或取消（免收手续费）";

    /** The refund shows what was bought less the fee of the chosen reason, and is applied for. */
    @Test
    public void refundATicket() throws Exception {
        MainActivity main = me();
        pay(flightOrder(main));
        OrderDetailActivity detail = OrderDetailTest.detail(main, "已出票");
        tap(detail, R.id.ticket_btn_tv1);
        ApplyRefundActivity refund = open(detail, ApplyRefundActivity.class);
        waitShown(refund, "手续费（成人）");
        // The passenger is listed and the voluntary reason, which charges a fee, is the default.
        assertTrue(shown(refund), shown(refund).contains("王小旅\n退票原因\n自愿退改（按客规收取手续费）\n"));
        // 970 = 860 fare + 110 airport and fuel, for one adult.
        assertTrue(shown(refund), shown(refund).contains("¥970.00\n票价（成人）\n¥860.00X1人\n机建+燃油（成人）\n¥110.00X1人\n"));
        double fee = Double.parseDouble(text(refund, R.id.deduct_price_tv).replace("-¥", ""));
        assertTrue(fee > 0);
        // The refund total is 970 minus the fee; 0.001 allows for the parsed doubles.
        assertEquals(970 - fee, Double.parseDouble(text(refund, R.id.total_price_tv).replace("¥", "")), 0.001);

        tap(refund, R.id.refund_reason_tv);
        click(dialog(), FREE);
        // Under the free reason, nothing is deducted and the full 970 comes back.
        assertEquals("-¥0.00", text(refund, R.id.deduct_price_tv));
        assertEquals("¥970.00", text(refund, R.id.total_price_tv));

        // The passenger starts selected, so this click deselects them and the total drops to ¥0.
        click(refund.getWindow().getDecorView(), "王小旅");
        assertEquals("¥0", text(refund, R.id.total_price_tv));
        tap(refund, R.id.confirm_btn);
        assertEquals("请选择乘机人", toast());
        click(refund.getWindow().getDecorView(), "王小旅");
        tap(refund, R.id.confirm_btn);
        // The confirmation dialog repeats the reason and the 970 refund.
        assertTrue(shown(dialog()), shown(dialog()).contains(FREE + "\n退款金额：\n¥970.00\n"));
        click(dialog(), "确认");
        waitFor(refund::isFinishing);
        returnTo(detail, refund);
        // The order detail now shows the refund in progress.
        waitShown(detail, "退票处理中");
        assertTrue(shown(detail).contains("您的申请正在处理中，请耐心等待"));
    }

    /** A change screen whose search failed asks for a passenger when its date row is tapped. */
    @Test
    public void aChangeThatCouldNotLoad() throws Exception {
        // The server is stopped before the screen starts, so the change screen's load fails.
        server.stop();
        ApplyChangeActivity change = start(ApplyChangeActivity.class, new Intent().putExtra("orderNo", "F1"));
        waitFor(() -> "网络异常，请稍后重试".equals(toast()));
        tap(change, R.id.choose_date_ll);
        // With no passengers loaded, the date row still asks for a passenger.
        assertEquals("请选择乘机人", toast());
    }

    /**
     * A change from the order's side: passengers and reason, the new date, a rebooking flight, its price and
     * payment; while unpaid the list shows the change under way, once paid the order holds the new flight.
     */
    @Test
    public void changeAFlight() throws Exception {
        MainActivity main = me();
        pay(flightOrder(main));
        OrderDetailActivity detail = OrderDetailTest.detail(main, "已出票");
        tap(detail, R.id.ticket_btn_tv2);
        ApplyChangeActivity change = open(detail, ApplyChangeActivity.class);
        waitShown(change, FREE);
        // Any date and weekday is accepted, but the flight must be MU5102 at 13:30.
        assertTrue(shown(change), shown(change).matches("(?s).*北京-上海\n\\S+ 周. 13:30东方航空MU5102\n改签费用\n起飞前24小时以上 .*"));
        // As on the refund screen, the first click deselects the preselected passenger, so the
        // date row refuses.
        click(change.getWindow().getDecorView(), "王小旅");
        tap(change, R.id.choose_date_ll);
        assertEquals("请选择乘机人", toast());
        click(change.getWindow().getDecorView(), "王小旅");
        click(change.getWindow().getDecorView(), FREE);
        tap(change, R.id.choose_date_ll);

        CalendarActivity calendar = open(change, CalendarActivity.class);
        // The free reason reaches the calendar as changeCauseId "2".
        assertEquals("2", calendar.getIntent().getStringExtra("changeCauseId"));
        RecyclerView days = calendar.findViewById(R.id.day_recyclerview);
        waitFor(() -> days.getChildCount() > 0);
        // Tapping the day already marked selected opens the flight list for that date.
        for (int i = 0; i < days.getChildCount(); i++) {
            if (days.getChildAt(i).isSelected()) {
                tap(days.getChildAt(i));
            }
        }
        TicketListActivity flights = open(calendar, TicketListActivity.class);
        tap(row(flights.findViewById(R.id.my_recyclerview), 0));
        ApplyChangePayActivity confirm = open(flights, ApplyChangePayActivity.class);
        // Rebooking onto CA1501 at 08:00 costs ¥80 in all for the one passenger.
        assertTrue(shown(confirm), shown(confirm).matches("(?s).*北京-上海 \\S+ 周.\n08:00\n首都国际机场\n.*中国国航CA1501.*王小旅\n合计：\n¥80.00\n.*"));
        tap(confirm, R.id.go_pay_tv);
        assertTrue(shown(dialog()).contains("是否要提交改签申请"));
        click(dialog(), "确定");
        PayActivity payScreen = open(confirm, PayActivity.class);
        assertEquals("80.00", payScreen.getIntent().getStringExtra("totalPrice"));

        // Before payment, the order list and a new detail screen show the change as under way.
        tap(main, R.id.all_order_tv);
        OrderActivity orders = open(main, OrderActivity.class);
        View row = row(orders.findViewById(R.id.m_recyclerview), 0);
        waitFor(() -> shown(row).contains("改签受理中"));
        click(row, "改签详情");
        OrderDetailActivity underWay = open(orders, OrderDetailActivity.class);
        waitShown(underWay, "改签受理中");
        assertTrue(shown(underWay).contains("您的申请正在处理中，请耐心等待"));

        // Payment comes only now; the returnTo calls then walk back through each screen the change
        // opened, in reverse order.
        pay(payScreen);
        returnTo(confirm, payScreen);
        returnTo(flights, confirm);
        returnTo(calendar, flights);
        returnTo(change, calendar);
        returnTo(detail, change);
        waitShown(detail, "改签完成");
        assertTrue(shown(detail), shown(detail).contains("改签成功，请按新的航班时间乘机\n总计¥970\n改签信息\n展开\n北京-上海\n"));
        // The order now holds the new flight: 08:00 to 10:15, 2 h 15 min, with the total still
        // ¥970.
        assertTrue(shown(detail), shown(detail).contains("\n08:00\n首都国际机场\n2小时15分\n10:15\n虹桥国际机场\n经济舱 CA1501 "));
        tap(detail, R.id.is_open_tv);
        // Expanding the change section shows the ¥80 fee and the original MU5102 flight.
        assertTrue(shown(detail), shown(detail).matches("(?s).*收起\n¥80\n\\S+ 13:30-15:40周.东方航空MU5102波音737\\(中\\)经济舱\n.*"));
        tap(detail, R.id.ticket_btn_tv1);
        // A refund of the changed ticket shows a fare of 940.00 per adult, against 860.00 before
        // the change.
        waitShown(open(detail, ApplyRefundActivity.class), "票价（成人）\n¥940.00X1人");
    }
}
