package com.lanlalor.interesttravel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.AppTestCase;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.PayResultEvent;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.common.PayResultActivity;
import com.lanlalor.interesttravel.ui.line.FillLineInfoActivity;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.me.CommonlyTravelersActivity;
import com.lanlalor.interesttravel.ui.me.agent.FillPintuanInfoActivity;
import com.lanlalor.interesttravel.ui.me.agent.PintuanDetailActivity;
import com.lanlalor.interesttravel.ui.ticket.CalendarActivity;
import com.lanlalor.interesttravel.ui.ticket.ChooseCityActivity;
import com.lanlalor.interesttravel.ui.ticket.FillTicketInfoActivity;
import com.lanlalor.interesttravel.ui.ticket.TicketDetailActivity;
import com.lanlalor.interesttravel.ui.ticket.TicketListActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BiConsumer;

import server.Store;

/** Steps shared by the order, agent and product tests: orders made through the app, and paying them. */
abstract class OrderCase extends AppTestCase {

    /** Waits until the screen shows the text. */
    static void waitShown(Activity a, String text) {
        try {
            waitFor(() -> shown(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + shown(a) + "\ntoast: " + toast());
        }
    }

    /** Adds n copies of the store's first row of that kind (e.g. "tuans"), the i-th with id "9i" and what change puts in. */
    @SuppressWarnings("unchecked")
    void copies(String kind, int n, BiConsumer<Integer, JSONObject> change) throws Exception {
        Field field = Store.class.getDeclaredField(kind);
        field.setAccessible(true);
        List<JSONObject> rows = (List<JSONObject>) field.get(server.store());
        for (int i = 0; i < n; i++) {
            JSONObject copy = ((JSONObject) rows.get(0).clone()).fluentPut("id", "9" + i);
            change.accept(i, copy);
            rows.add(copy);
        }
    }

    /** The demo member, logged in, on the "me" tab of the launcher. */
    static MainActivity me() throws Exception {
        logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main, R.id.tab_me);
        return main;
    }

    /**
     * What the payment provider and the WeChat callback do once the bill on this pay screen is paid; the screen
     * closes (after opening the pay result for an order of its own) and is gone.
     */
    void pay(PayActivity payScreen) {
        server.store().pay(payScreen.getIntent().getStringExtra("orderNo"));
        EventBus.getDefault().post(new PayResultEvent(0));
        assertTrue(payScreen.isFinishing());
        if (!"2".equals(payScreen.getIntent().getStringExtra("flag"))) {
            assertEquals(PayResultActivity.class.getName(), shadowOf(payScreen).getNextStartedActivity().getComponent().getClassName());
        }
        close(payScreen);
    }

    /** Picks the member's first traveller on the travellers screen the form opened and hands them back. */
    static void traveller(Activity form) throws Exception {
        CommonlyTravelersActivity travellers = open(form, CommonlyTravelersActivity.class);
        tap(row(travellers.findViewById(R.id.my_recyclerview), 0).findViewById(R.id.smContentView));
        tap(((ViewGroup) travellers.findViewById(R.id.my_titleview)).getChildAt(2));
        returnTo(form, travellers);
    }

    /** A line order for one adult on line 106 tomorrow, through its detail, calendar and order form; its PayActivity. */
    static PayActivity lineOrder() throws Exception {
        LineDetailActivity detail = start(LineDetailActivity.class, new Intent().putExtra("id", "106"));
        waitShown(detail, "YN2026006");
        tap(row(detail.findViewById(R.id.ticket_day_recyclerview), 1));
        CalendarActivity calendar = open(detail, CalendarActivity.class);
        waitShown(calendar, "¥1680");
        tap(calendar, R.id.adult_add_img);
        tap(calendar, R.id.submit_tv);
        FillLineInfoActivity fill = open(calendar, FillLineInfoActivity.class);
        tap(fill, R.id.add_passenger_tv);
        traveller(fill);
        tap(fill, R.id.submit_tv);
        return open(fill, PayActivity.class);
    }

    static PayActivity flightOrder(MainActivity main) throws Exception {
        return flightOrder(main, "");
    }

    /** A flight order for one adult from Beijing to Shanghai tomorrow, through the flights tab; its PayActivity. */
    static PayActivity flightOrder(MainActivity main, String referrer) throws Exception {
        tap(main, R.id.tab_ticket);
        int[] fields = {R.id.start_city_tv, R.id.end_city_tv};
        String[] names = {"北京", "上海"};
        for (int i = 0; i < 2; i++) {
            tap(main, fields[i]);
            ChooseCityActivity cities = open(main, ChooseCityActivity.class);
            waitShown(cities, names[i]);
            click(cities.getWindow().getDecorView(), names[i]);
            returnTo(main, cities);
        }
        tap(main, R.id.search_btn);
        TicketListActivity flights = open(main, TicketListActivity.class);
        tap(row(flights.findViewById(R.id.my_recyclerview), 0));
        TicketDetailActivity fares = open(flights, TicketDetailActivity.class);
        tap(row(fares.findViewById(R.id.m_recyclerview), 0));
        FillTicketInfoActivity fill = open(fares, FillTicketInfoActivity.class);
        tap(fill, R.id.add_passenger_tv);
        traveller(fill);
        type(fill, R.id.tuijian_user_edit, referrer);
        tap(fill, R.id.submit_tv);
        return open(fill, PayActivity.class);
    }

    /** A group-buy order launching group buy 203, made through its detail screen and order form; its PayActivity. */
    static PayActivity tuanOrder(int places) throws Exception {
        PintuanDetailActivity detail = start(PintuanDetailActivity.class, new Intent().putExtra("id", "203").putExtra("pintuanType", "1"));
        waitShown(detail, "PT2026003");
        tap(detail, R.id.reservation_now_tv);
        FillPintuanInfoActivity fill = open(detail, FillPintuanInfoActivity.class);
        for (int i = 1; i < places; i++) {
            tap(fill, R.id.add_tv);
        }
        tap(fill, R.id.submit_tv);
        return open(fill, PayActivity.class);
    }
}
