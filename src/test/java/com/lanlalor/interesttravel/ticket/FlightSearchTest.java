/*
 * Drives the flight search form on the launcher's flight tab, using the helpers from TicketFlow.
 * It first checks the three validation toasts in the order the search button raises them: no
 * departure city, then no arrival city, then the same city on both ends. It then sets the date
 * through the calendar screen and checks the extras of the list screen that the search starts.
 * Last, it checks that the service number in the top-right dialog starts a dial intent.
 */
package com.lanlalor.interesttravel.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.model.CityBean;
import com.lanlalor.interesttravel.ui.ticket.CalendarActivity;
import com.lanlalor.interesttravel.ui.ticket.TicketListActivity;

import org.junit.Test;

import java.time.LocalDate;

public class FlightSearchTest extends TicketFlow {

    @Test
    public void theFormTakesCitiesFromThePickerAndADateFromTheCalendarAndSearches() throws Exception {
        openForm();
        tap(form.findViewById(R.id.search_btn));
        assertEquals("出发城市不能为空", toast());
        pickCity(R.id.start_city_tv, "北京");
        tap(form.findViewById(R.id.search_btn));
        assertEquals("到达城市不能为空", toast());
        // Picking the departure city again as the arrival city triggers the same-city check. The
        // next pick replaces it.
        pickCity(R.id.end_city_tv, "北京");
        tap(form.findViewById(R.id.search_btn));
        assertEquals("出发和到达不能为同一城市", toast());
        pickCity(R.id.end_city_tv, "上海");

        tap(form.findViewById(R.id.date_ll));
        CalendarActivity calendar = open(main, CalendarActivity.class);
        // The form sends flag "1" to the calendar. RebookingTest expects "3" when the calendar is
        // opened from the change screen.
        assertEquals("1", calendar.getIntent().getStringExtra("flag"));
        // The 15th of next month always exists and is always in the future. For example, any day
        // in month 3 gives month 4, day 15, which the form shows as its month number followed by
        // 15日.
        LocalDate day = LocalDate.now().plusMonths(1).withDayOfMonth(15);
        pickDay(calendar, day);
        returnTo(main, calendar);
        assertEquals(day.getMonthValue() + "月15日", ((TextView) form.findViewById(R.id.date_tv)).getText().toString());

        // Tapping this row turns on the child option, which the search passes on as isHaveChild =
        // true.
        tap(form.findViewById(R.id.xiedai_ll));
        tap(form.findViewById(R.id.search_btn));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(TicketListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("BJS", ((CityBean) list.getParcelableExtra("startCity")).getIcao_code());
        assertEquals("SHA", ((CityBean) list.getParcelableExtra("endCity")).getIcao_code());
        // The list gets the date in ISO form (as LocalDate.toString gives it), while the form
        // shows only the month and day.
        assertEquals(day.toString(), list.getStringExtra("date"));
        assertTrue(list.getBooleanExtra("isHaveChild", false));

        tap(form.findViewById(R.id.right_rl));
        click(dialog(), Constants.SERVICE_PHONE);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Constants.SERVICE_PHONE, dial.getDataString());
    }
}
