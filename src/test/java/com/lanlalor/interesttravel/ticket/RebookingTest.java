/*
 * Books and pays a CA1501 ticket for three days ahead. It then opens the order's change
 * application directly, with the order number and date extras, and picks the next day in the
 * calendar. It chooses the change flight in the list the calendar opens and goes through the
 * change payment screen. Paying the change's own order on the test server must move the original
 * order's departure date to the new day.
 */
package com.lanlalor.interesttravel.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.me.order.ApplyChangeActivity;
import com.lanlalor.interesttravel.ui.me.order.ApplyChangePayActivity;
import com.lanlalor.interesttravel.ui.ticket.CalendarActivity;
import com.lanlalor.interesttravel.ui.ticket.FillTicketInfoActivity;
import com.lanlalor.interesttravel.ui.ticket.TicketListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.HashMap;

public class RebookingTest extends TicketFlow {

    @Test
    public void aTicketedFlightIsChangedToAFlightOfTheChosenDayAndTheChangeGoesToPayment() throws Exception {
        // a paid CA1501 ticket at 940, three days ahead
        FillTicketInfoActivity fill = orderForm(2);
        addPassenger(fill);
        tap(fill.findViewById(R.id.submit_tv));
        waitFor(() -> shadowOf(fill).peekNextStartedActivity() != null);
        Intent order = shadowOf(fill).getNextStartedActivity();
        // The order is marked paid directly on the test server, so the payment screen is skipped.
        // The change is made against that paid order.
        server.store().pay(order.getStringExtra("orderNo"));
        LocalDate flown = LocalDate.now().plusDays(3);

        // the order's change application, opened as the order's page opens it
        Intent apply = new Intent().putExtra("orderNo", order.getStringExtra("orderNo")).putExtra("dateStr", flown.toString());
        ApplyChangeActivity change = Robolectric.buildActivity(ApplyChangeActivity.class, apply).setup().get();
        // One row for the one passenger added, loaded after the screen opens.
        waitFor(() -> ((LinearLayout) change.findViewById(R.id.travel_ll)).getChildCount() == 1);
        tap(change.findViewById(R.id.choose_date_ll));
        CalendarActivity calendar = open(change, CalendarActivity.class);
        // Flag "3" is the value the change screen sends. The search form sends "1".
        assertEquals("3", calendar.getIntent().getStringExtra("flag"));
        pickDay(calendar, flown.plusDays(1));
        // When opened from the change flow, picking a day opens the flight list straight from the
        // calendar.
        TicketListActivity list = open(calendar, TicketListActivity.class);
        assertEquals("选择改签航班", text(list, R.id.title_tv));
        RecyclerView flights = list.findViewById(R.id.my_recyclerview);
        waitFor(() -> flights.getAdapter().getItemCount() == 3);

        // change fee 5% of 940 = 47, plus the dearer fare's difference 40; the row keeps its flight once sorted
        tap(list.findViewById(R.id.foot_item_ll2));
        // The row is found by the price it shows, so the uniqKey check below proves the tapped row
        // still holds its own flight after the reorder.
        click(flights, "¥87.00");
        ApplyChangePayActivity pay = open(list, ApplyChangePayActivity.class);
        @SuppressWarnings("unchecked")
        HashMap<String, String> chosen = (HashMap<String, String>) pay.getIntent().getSerializableExtra("data");
        // uniqKey joins flight number, day and two further parts with "|".
        assertEquals("CA1501|" + flown.plusDays(1) + "|v1|Y", chosen.get("uniqKey"));
        assertEquals("¥87.00", text(pay, R.id.total_price_tv));
        tap(pay.findViewById(R.id.go_pay_tv));
        // The change order is created only after this dialog is confirmed. After that, the payment
        // screen is started.
        click(dialog(), "确定");
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent payment = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payment.getComponent().getClassName());

        // The change payment carries its own orderNo. Paying it must update the first order, which
        // is read back by its orderId.
        server.store().pay(payment.getStringExtra("orderNo"));
        JSONObject paid = JSON.parseObject(RetrofitFactory.getInstance().API().getOrderDetail(order.getStringExtra("orderId"))
                .blockingFirst().string()).getJSONObject("content").getJSONObject("qunar_info");
        // qunar_info holds the ticketed flight. Its dpt_date is expected to be the new day, flown
        // plus 1.
        assertEquals(flown.plusDays(1).toString(), paid.getString("dpt_date"));
    }
}
