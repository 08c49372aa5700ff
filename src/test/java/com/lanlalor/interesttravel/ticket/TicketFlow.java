package com.lanlalor.interesttravel.ticket;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlalor.interesttravel.AppTestCase;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.me.CommonlyTravelersActivity;
import com.lanlalor.interesttravel.ui.ticket.CalendarActivity;
import com.lanlalor.interesttravel.ui.ticket.ChooseCityActivity;
import com.lanlalor.interesttravel.ui.ticket.FillTicketInfoActivity;
import com.lanlalor.interesttravel.ui.ticket.TicketDetailActivity;
import com.lanlalor.interesttravel.ui.ticket.TicketListActivity;
import com.lanlalor.interesttravel.ui.ticket.TicketFragment;

import org.robolectric.Robolectric;

import java.time.LocalDate;

/** The way into the flight screens from the launcher, shared by this package's tests. */
abstract class TicketFlow extends AppTestCase {
    MainActivity main;
    View form;

    /** Opens the launcher on its flight tab; form is the search form's view. */
    void openForm() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab_ticket));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TicketFragment) {
                form = f.getView();
            }
        }
        assertNotNull(form);
    }

    /** Taps a city field of the form, picks the city by name in the picker and hands its answer back. */
    void pickCity(int field, String name) throws Exception {
        tap(form.findViewById(field));
        ChooseCityActivity picker = open(main, ChooseCityActivity.class);
        RecyclerView cities = picker.findViewById(R.id.city_recyclerview);
        waitFor(() -> cities.getChildCount() > 0);
        click(cities, name);
        returnTo(main, picker);
    }

    /** From the launcher, the flight list the form opens for the two cities (on the form's default date). */
    Intent search(String from, String to) throws Exception {
        openForm();
        pickCity(R.id.start_city_tv, from);
        pickCity(R.id.end_city_tv, to);
        tap(form.findViewById(R.id.search_btn));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The flight list for the two cities, opened from the launcher's form, once its flights are shown. */
    TicketListActivity results(String from, String to) throws Exception {
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class, search(from, to)).setup().get();
        RecyclerView flights = list.findViewById(R.id.my_recyclerview);
        waitFor(() -> flights.getChildCount() > 0);
        return list;
    }

    /**
     * Logs in, then from the launcher books CA1501 Beijing-Shanghai (the 940 fare, which sells child tickets) for
     * the given day of the result list's date strip (0 = the form's default date, tomorrow); the order form once
     * the server has checked the booking.
     */
    FillTicketInfoActivity orderForm(int stripDay) throws Exception {
        logIn();
        TicketListActivity list = results("北京", "上海");
        RecyclerView strip = list.findViewById(R.id.ticket_day_recyclerview);
        tap(strip.getChildAt(stripDay));
        click(list.findViewById(R.id.my_recyclerview), "中国国航CA1501 | 空客A330(大)");
        TicketDetailActivity detail = open(list, TicketDetailActivity.class);
        RecyclerView vendors = detail.findViewById(R.id.m_recyclerview);
        waitFor(() -> vendors.getChildCount() == 3);
        click(vendors, "¥940.00");
        FillTicketInfoActivity fill = open(detail, FillTicketInfoActivity.class);
        waitFor(() -> fill.findViewById(R.id.allow_child_ll).getVisibility() == View.VISIBLE);
        return fill;
    }

    /** Picks the seed's traveller (an adult) in the passenger picker the order form opens. */
    void addPassenger(FillTicketInfoActivity fill) throws Exception {
        tap(fill.findViewById(R.id.add_passenger_tv));
        CommonlyTravelersActivity picker = open(fill, CommonlyTravelersActivity.class);
        RecyclerView rows = picker.findViewById(R.id.my_recyclerview);
        waitFor(() -> rows.getChildCount() > 0);
        tap(rows.getChildAt(0).findViewById(R.id.smContentView));
        click(picker.findViewById(R.id.my_titleview), "确定");
        returnTo(fill, picker);
    }

    /** Taps the day in the calendar's grid, after choosing its month in the month strip. */
    static void pickDay(CalendarActivity calendar, LocalDate day) throws Exception {
        RecyclerView months = calendar.findViewById(R.id.month_recyclerview);
        waitFor(() -> months.getChildCount() > 0);
        LocalDate now = LocalDate.now();
        tap(months.getChildAt((day.getYear() - now.getYear()) * 12 + day.getMonthValue() - now.getMonthValue()));
        click(calendar.findViewById(R.id.day_recyclerview), String.valueOf(day.getDayOfMonth()));
    }

    static void nextFrame() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
