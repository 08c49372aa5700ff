/*
 * Checks the flight results screen for a route: sorting the list, changing the day from the date
 * strip or from the calendar, and opening a flight's detail. shown() idles the main looper and
 * then reads each row's time and price, so each assertion sees the list after any pending re-sort.
 * price() reads one strip cell's price. The calendar is opened from the list and returns to it,
 * after which the strip starts at the chosen day.
 */
package com.lanlalor.interesttravel.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.FlightBean;
import com.lanlalor.interesttravel.ui.ticket.CalendarActivity;
import com.lanlalor.interesttravel.ui.ticket.TicketDetailActivity;
import com.lanlalor.interesttravel.ui.ticket.TicketListActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class FlightResultsTest extends TicketFlow {

    @Test
    public void theRoutesFlightsSortByPriceTimeOrDurationAndTheDateStripChangesTheDay() throws Exception {
        TicketListActivity list = results("北京", "上海");
        assertEquals("北京-上海", text(list, R.id.title_tv));
        RecyclerView flights = list.findViewById(R.id.my_recyclerview);
        // Price order, lowest first, is the default.
        assertEquals("13:30 ¥860.00, 08:00 ¥940.00", shown(flights));
        tap(list.findViewById(R.id.foot_item_ll2));
        // The first tap on the time sort puts the earliest flight first; the second tap reverses
        // it.
        assertEquals("08:00 ¥940.00, 13:30 ¥860.00", shown(flights));
        tap(list.findViewById(R.id.foot_item_ll2));
        assertEquals("13:30 ¥860.00, 08:00 ¥940.00", shown(flights));
        tap(list.findViewById(R.id.foot_item_ll3));
        assertEquals("13:30 ¥860.00, 08:00 ¥940.00", shown(flights));

        RecyclerView strip = list.findViewById(R.id.ticket_day_recyclerview);
        assertEquals("¥860", price(strip, 0));
        tap(strip.getChildAt(1));
        // The strip cell shows the day's lowest price once that day's flights have loaded.
        waitFor(() -> "¥860".equals(price(strip, 1)));
        assertTrue(strip.getChildAt(1).isSelected());
        // the new day's flights come sorted by price, and the footer says so
        assertTrue(list.findViewById(R.id.foot_item_ll1).isSelected());
        assertEquals("13:30 ¥860.00, 08:00 ¥940.00", shown(flights));

        // more dates: the calendar shows the prices seen so far, and the strip starts again at the day picked there
        tap(list.findViewById(R.id.more_date_ll));
        CalendarActivity calendar = open(list, CalendarActivity.class);
        RecyclerView days = calendar.findViewById(R.id.day_recyclerview);
        waitFor(() -> days.getChildCount() > 0);
        View seen = (View) find(days, String.valueOf(LocalDate.now().plusDays(2).getDayOfMonth())).getParent();
        // The calendar shows a price for the day already loaded.
        assertEquals("¥860", text(seen, R.id.price_tv));
        LocalDate day = LocalDate.now().plusDays(20);
        pickDay(calendar, day);
        returnTo(list, calendar);
        waitFor(() -> "¥860".equals(price(strip, 0)));
        // After the pick, the strip's first cell is the chosen date.
        assertEquals(day.format(DateTimeFormatter.ofPattern("MM-dd")), text(strip.getChildAt(0), R.id.date_tv));

        click(flights, "中国国航CA1501 | 空客A330(大)");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The flight detail gets the chosen date in ISO form and the flight itself as a parcel.
        assertEquals(day.toString(), detail.getStringExtra("date"));
        assertEquals("CA1501", ((FlightBean) detail.getParcelableExtra("flight")).getFlightNum());
    }

    private static String shown(RecyclerView flights) {
        // Idling runs pending main-thread work, such as a re-sort or new data, before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < flights.getChildCount(); i++) {
            s.append(i > 0 ? ", " : "").append(((TextView) flights.getChildAt(i).findViewById(R.id.start_time_tv)).getText())
                    .append(' ').append(((TextView) flights.getChildAt(i).findViewById(R.id.price_tv)).getText());
        }
        return s.toString();
    }

    private static String price(RecyclerView strip, int day) {
        return ((TextView) strip.getChildAt(day).findViewById(R.id.price_tv)).getText().toString();
    }
}
