/*
 * Checks the calendar screen that a line booking opens: counting travellers, pricing them for the
 * chosen day, changing days, and the sale products. lineCalendar() logs in, opens the home page's
 * line and can mark it as a sale product. It can also limit the line's later days to certain
 * traveller kinds before it starts the calendar, then selects the first day on sale. firstOpen()
 * finds a day cell that is enabled and not selected, and selectedDay() reads the selected one. The
 * tests then tap the count buttons and compare the shown total with hand-worked sums.
 */
package com.lanlalor.interesttravel.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.SuitPriceBean;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.line.FillLineInfoActivity;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.ticket.CalendarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class CalendarTest extends TicketFlow {

    /**
     * Logs in and books the home page's Yunnan line (seed suit: adult 3280, senior 3080, child 1980, single room 600);
     * with laterDays, the line's days after the first sell only the traveller kinds it lists.
     */
    private CalendarActivity lineCalendar(String saleType, String laterDays) throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup sections = main.findViewById(R.id.list_ll);
        waitFor(() -> sections.getChildCount() > 0);
        click(sections, "云南昆明大理丽江6日游");
        Intent lineIntent = shadowOf(main).getNextStartedActivity();
        if (saleType != null) {
            // The sale type goes into the line screen's intent before the line screen is built, so
            // it applies from the first load.
            lineIntent.putExtra("sale_type", saleType);
        }
        LineDetailActivity line = Robolectric.buildActivity(LineDetailActivity.class, lineIntent).setup().get();
        waitFor(() -> text(line, R.id.title_tv).length() > 0);
        tap(line.findViewById(R.id.reservation_now_tv));
        waitFor(() -> shadowOf(line).peekNextStartedActivity() != null);
        Intent calendarIntent = started(line, CalendarActivity.class);
        if (laterDays != null) {
            ArrayList<SuitPriceBean> suitDays = calendarIntent.getParcelableArrayListExtra("lineSuitPrice");
            // Day 0 is left as it is, so the day selected first sells to every kind of traveller,
            // and only the later days are limited.
            for (SuitPriceBean day : suitDays.subList(1, suitDays.size())) {
                day.setPropgroup(laterDays);
            }
        }
        CalendarActivity calendar = start(CalendarActivity.class, calendarIntent);
        // The line screen starts the calendar with flag "2".
        assertEquals("2", calendar.getIntent().getStringExtra("flag"));
        RecyclerView months = calendar.findViewById(R.id.month_recyclerview);
        RecyclerView days = calendar.findViewById(R.id.day_recyclerview);
        waitFor(() -> days.getChildCount() > 0);
        // the calendar opens on today, which has no price; the first day on sale is picked
        for (int m = 0; firstOpen(days) == null; m++) {
            // Months are tried in order until one has an enabled day. Each tap needs a frame
            // before the day cells are redrawn.
            tap(months.getChildAt(m));
            nextFrame();
        }
        tap(firstOpen(days));
        return calendar;
    }

    private static String selectedDay(RecyclerView days) throws Exception {
        // The frame lets the day cells redraw before their selection is read. The method returns
        // null if no cell is selected.
        nextFrame();
        for (int i = 0; i < days.getChildCount(); i++) {
            if (days.getChildAt(i).isSelected()) {
                return text(days.getChildAt(i), R.id.day_tv);
            }
        }
        return null;
    }

    private static View firstOpen(RecyclerView days) {
        for (int i = 0; i < days.getChildCount(); i++) {
            // The selected day is skipped, so once a day is picked, a second call finds a
            // different day on sale.
            if (days.getChildAt(i).isEnabled() && !days.getChildAt(i).isSelected()) {
                return days.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aLineBookingCountsTravellersAndPricesThemForTheChosenDay() throws Exception {
        CalendarActivity calendar = lineCalendar(null, null);
        tap(calendar.findViewById(R.id.submit_tv));
        // With no travellers, submitting is refused.
        assertEquals("请添加人员数量", toast());
        tap(calendar.findViewById(R.id.adult_subtract_img));
        // Subtracting at zero keeps the count at 0.
        assertEquals("0", text(calendar, R.id.adult_count_edit));
        assertEquals("¥3280.00", text(calendar, R.id.adult_price_tv));
        tap(calendar.findViewById(R.id.adult_add_img));
        tap(calendar.findViewById(R.id.adult_add_img));
        tap(calendar.findViewById(R.id.child_add_img));
        // an odd head count pays one single room
        assertEquals("¥9140.00", text(calendar, R.id.total_price_tv));
        tap(calendar.findViewById(R.id.old_man_add_img));
        // Adding a senior: 8540 + 3080 = 11620. With four people the single room falls away.
        assertEquals("¥11620.00", text(calendar, R.id.total_price_tv));

        // another day with a price takes the selection; a day without one does not
        RecyclerView days = calendar.findViewById(R.id.day_recyclerview);
        String picked = selectedDay(days);
        for (int i = 0; i < days.getChildCount(); i++) {
            View cell = days.getChildAt(i);
            if (!text(cell, R.id.day_tv).isEmpty() && !cell.isSelected()) {
                boolean open = cell.isEnabled();
                tap(cell);
                // A tap should move the selection exactly when the cell is enabled; picked then
                // follows the current selection.
                assertEquals(open, !picked.equals(selectedDay(days)));
                picked = selectedDay(days);
            }
        }

        tap(calendar.findViewById(R.id.submit_tv));
        Intent fill = shadowOf(calendar).getNextStartedActivity();
        assertEquals(FillLineInfoActivity.class.getName(), fill.getComponent().getClassName());
        assertEquals(2, fill.getIntExtra("adult_num", 0));
        assertEquals(1, fill.getIntExtra("old_num", 0));
        assertEquals(1, fill.getIntExtra("child_num", 0));
        // The counts and the 11620 total reach the fill-in screen unchanged.
        assertEquals(11620, fill.getDoubleExtra("price", 0), 0);
    }

    @Test
    public void aDayThatSellsToAdultsOnlyDropsTheChildFromCountAndPrice() throws Exception {
        CalendarActivity calendar = lineCalendar(null, "2");
        tap(calendar.findViewById(R.id.adult_add_img));
        tap(calendar.findViewById(R.id.child_add_img));
        // One adult and one child: 3280 + 1980 = 5260, with no single room for an even count.
        assertEquals("¥5260.00", text(calendar, R.id.total_price_tv));
        RecyclerView months = calendar.findViewById(R.id.month_recyclerview);
        RecyclerView days = calendar.findViewById(R.id.day_recyclerview);
        for (int m = 0; firstOpen(days) == null; m++) {
            tap(months.getChildAt(m));
            nextFrame();
        }
        tap(firstOpen(days));
        // the adult left alone pays the single room
        assertEquals("0", text(calendar, R.id.child_count_edit));
        // 3280 + 600 = 3880 on a day limited to "2".
        assertEquals("¥3880.00", text(calendar, R.id.total_price_tv));
    }

    @Test
    public void saleProductsDiscountAndNeedTheBuyerAmongTheTravellers() throws Exception {
        // VIP price product: the member (an adult) is added, and pays the line's VIP price 2880
        CalendarActivity vip = lineCalendar("2", null);
        assertEquals("本人必须参与此产品", toast());
        assertEquals("1", text(vip, R.id.adult_count_edit));
        // 2880 + 600 single room for one adult = 3480.
        assertEquals("¥3480.00", text(vip, R.id.total_price_tv));

        // buy one, get one: every second traveller travels at no adult fare
        CalendarActivity bogo = lineCalendar("3", null);
        tap(bogo.findViewById(R.id.adult_add_img));
        tap(bogo.findViewById(R.id.adult_add_img));
        // Three adults: 3280 + 0 + 3280 + 600 single room for the odd count = 7160.
        assertEquals("¥7160.00", text(bogo, R.id.total_price_tv));
    }
}
