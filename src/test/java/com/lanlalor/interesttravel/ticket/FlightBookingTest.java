/*
 * Checks the flight detail and order form screens. Starting from a route's results, the detail
 * lists vendor prices, and choosing one either sends a logged-out user to log in or opens the
 * form. The form checks its fields in a fixed order and sets each passenger's fare kind from their
 * birthday. It refuses child tickets without an adult, totals the fares, and opens payment with
 * the order it created. choose() stands in for the passenger picker: it sends a result back to the
 * form, and passenger() builds the map entries that result carries.
 */
package com.lanlalor.interesttravel.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.common.LoginActivity;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.ticket.FillTicketInfoActivity;
import com.lanlalor.interesttravel.ui.ticket.TicketDetailActivity;
import com.lanlalor.interesttravel.ui.ticket.TicketListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;

public class FlightBookingTest extends TicketFlow {

    @Test
    public void theDetailShowsTheVendorsPricesAndBookingAsksForLogInFirst() throws Exception {
        TicketListActivity list = results("北京", "上海");
        click(list.findViewById(R.id.my_recyclerview), "中国国航CA1501 | 空客A330(大)");
        TicketDetailActivity detail = open(list, TicketDetailActivity.class);
        RecyclerView vendors = detail.findViewById(R.id.m_recyclerview);
        waitFor(() -> vendors.getChildCount() == 3);
        assertTrue(text(detail, R.id.desc_tv).contains("准确率96%"));
        assertNotNull(find(vendors, "¥980.00"));
        assertNotNull(find(vendors, "¥3600.00"));
        click(vendors, "¥940.00");
        // A logged-out tap on a vendor price leads to the login screen instead of the form.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        logIn();
        click(vendors, "¥940.00");
        FillTicketInfoActivity fill = open(detail, FillTicketInfoActivity.class);
        assertEquals("北京-上海", text(fill, R.id.title_tv));
        assertEquals("经济舱", text(fill, R.id.cabin_tv));
    }

    @Test
    public void anOvernightFlightArrivesTheNextDay() throws Exception {
        logIn();
        TicketListActivity list = results("北京", "广州");
        click(list.findViewById(R.id.my_recyclerview), "南方航空CZ3100 | 波音787(大)");
        TicketDetailActivity detail = open(list, TicketDetailActivity.class);
        // The arrival date shown, as MM-dd, is two days from today, and the duration below marks
        // the extra day with "(+1)".
        assertTrue(text(detail, R.id.end_date_tv).startsWith(LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("MM-dd"))));
        RecyclerView vendors = detail.findViewById(R.id.m_recyclerview);
        waitFor(() -> vendors.getChildCount() == 1);
        tap(vendors.getChildAt(0));
        assertEquals("3小时15分 (+1)", text(open(detail, FillTicketInfoActivity.class), R.id.need_time_tv));
    }

    @Test
    public void theOrderFormChecksItsFieldsCreatesTheOrderAndOpensPayment() throws Exception {
        FillTicketInfoActivity fill = orderForm(0);
        EditText name = fill.findViewById(R.id.user_name_edit);
        name.setText("");
        tap(fill.findViewById(R.id.submit_tv));
        // The contact name is checked before the passengers, so only the first error shows each
        // time.
        assertEquals("联系人姓名不能为空", toast());
        name.setText("王小旅");
        tap(fill.findViewById(R.id.submit_tv));
        assertEquals("乘客不能为空", toast());

        addPassenger(fill);
        assertEquals("成人票", ((TextView) fill.findViewById(R.id.type_tv)).getText().toString());
        // 940 fare + 60 + 50 = 1050.
        assertEquals("¥1050.0", text(fill, R.id.total_price_tv));
        tap(fill.findViewById(R.id.submit_tv));
        waitFor(() -> shadowOf(fill).peekNextStartedActivity() != null);
        Intent pay = shadowOf(fill).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1050.0", pay.getStringExtra("totalPrice"));
        // Marks the new order as paid on the test server.
        server.store().pay(pay.getStringExtra("orderNo"));
    }

    @Test
    public void childrenPayTheChildFareAndMayNotFlyAlone() throws Exception {
        FillTicketInfoActivity fill = orderForm(0);
        tap(fill.findViewById(R.id.add_passenger_tv));
        Intent picker = shadowOf(fill).getNextStartedActivity();
        // The form lets the picker offer children.
        assertTrue(picker.getBooleanExtra("allowChild", false));
        String child = LocalDate.now().minusYears(5).toString();
        choose(fill, picker, passenger("小旅", child));
        assertEquals("儿童票", ((TextView) fill.findViewById(R.id.type_tv)).getText().toString());
        tap(fill.findViewById(R.id.submit_tv));
        assertEquals("儿童票不能单独购买", toast());
        // nor two children with no adult
        choose(fill, picker, passenger("小旅", child), passenger("小游", child));
        // Clearing the toasts makes sure the next assertion reads a new toast, not the one from
        // the earlier submit.
        ShadowToast.reset();
        tap(fill.findViewById(R.id.submit_tv));
        assertEquals("儿童票不能单独购买", toast());

        choose(fill, picker, passenger("王小旅", "1988-8-8"), passenger("小旅", child));
        // Each result replaces the whole selection, so the form shows two passengers, not the four
        // chosen so far.
        assertEquals(2, ((LinearLayout) fill.findViewById(R.id.select_user_ll)).getChildCount());
        // adult 940 + 60 + 50, child 470 + 30
        assertEquals("¥1550.0", text(fill, R.id.total_price_tv));
    }

    @SafeVarargs
    private static void choose(FillTicketInfoActivity fill, Intent picker, HashMap<String, String>... chosen) {
        ArrayList<HashMap<String, String>> data = new ArrayList<>();
        java.util.Collections.addAll(data, chosen);
        // Delivers the chosen passengers as the picker's result under "data", as if the picker had
        // returned them.
        shadowOf(fill).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", data));
    }

    private static HashMap<String, String> passenger(String name, String birthday) {
        HashMap<String, String> p = new HashMap<>();
        p.put("linkman", name);
        // Only the name and birthday differ between passengers; the birthday decides the fare
        // kind.
        p.put("birthday", birthday);
        p.put("cardtype", "身份证");
        p.put("idcard", "110101200001011234");
        p.put("sex", "男");
        p.put("mobile", "13800000001");
        return p;
    }
}
