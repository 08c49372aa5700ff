/*
 * Tests the agent's product screen, which has two pages: products with their monthly sales, and
 * referral earnings. Sales come from a paid two-place group-buy order. Earnings come from a paid
 * flight order bought with referral code WX0001. aYearBack drives the month picker dialog to the
 * same month a year earlier, where both pages are empty. A third case pads the store to get past
 * the first page while the server is down.
 */
package com.lanlalor.interesttravel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.me.myproduct.MyProductActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Calendar;

public class MyProductTest extends OrderCase {

    /**
     * Returns the view of the products screen's fragment at index i; the tests use 0 for products
     * and 1 for earnings.
     */
    static View page(MyProductActivity products, int i) {
        return products.getSupportFragmentManager().getFragments().get(i).getView();
    }

    /** Picks the same month a year back on the month picker of the page. */
    static void aYearBack(View page) {
        tap(page.findViewById(R.id.more_date_ll));
        // The first NumberPicker found in the dialog is taken as the year.
        NumberPicker year = firstPicker(dialog());
        int now = year.getValue();
        year.setValue(now - 1);
        // NumberPicker.setValue does not notify its listener, so the listener is called by hand
        // with the old and new values.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, now, now - 1);
        click(dialog(), "确定");
    }

    /**
     * Searches depth-first and returns the first NumberPicker found, or null if the tree holds
     * none.
     */
    private static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker found = firstPicker(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The agent's products with this month's sales; another month shows that month's. */
    @Test
    public void productsSoldThisMonth() throws Exception {
        MainActivity main = me();
        // Two places at 2280 give one order, two units sold and ¥4560.
        pay(tuanOrder(2));
        tap(main, R.id.my_product_tv);
        MyProductActivity products = open(main, MyProductActivity.class);
        View page = page(products, 0);
        RecyclerView list = page.findViewById(R.id.m_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(shown(page), shown(page).startsWith("1\n订单数\n2\n销售份数\n¥4560\n销售额\n"));
        assertEquals("订单数：\n2\n销售额：¥\n4560\n在售\n三亚5日自由行 拼团\n海景房连住，赠送接送机\n¥2280/人\n", shown(row(list, 2)));
        // Products with no sales show an order count of 0.
        assertTrue(shown(row(list, 0)).contains("订单数：\n0\n"));
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // Calendar.MONTH counts from zero, so the month strip holds January through the current
        // month: in March the index is 2 and the strip has 3 entries.
        assertTrue(((RecyclerView) page.findViewById(R.id.calendar_recyclerview)).getAdapter().getItemCount() == month + 1);
        tap(row(list, 2));
        LineDetailActivity line = open(products, LineDetailActivity.class);
        assertEquals("102", line.getIntent().getStringExtra("id"));
        assertTrue(line.getIntent().getBooleanExtra("isShelf", false));

        aYearBack(page);
        waitFor(() -> shown(page).startsWith("0\n订单数\n0\n销售份数\n¥0\n销售额\n"));
        // A past year lists all 12 months.
        assertEquals(12, ((RecyclerView) page.findViewById(R.id.calendar_recyclerview)).getAdapter().getItemCount());
        assertTrue(shown(row(list, 2)).contains("订单数：\n0\n"));
    }

    /** The earnings from a ticket bought with the member's referral code, in total and this month. */
    @Test
    public void earningsFromAReferral() throws Exception {
        MainActivity main = me();
        pay(flightOrder(main, "WX0001"));
        tap(main, R.id.tab_me);
        tap(main, R.id.my_product_tv);
        MyProductActivity products = open(main, MyProductActivity.class);
        // The second tab shows the earnings page.
        tap(products, R.id.tab_rl2);
        View page = page(products, 1);
        RecyclerView list = page.findViewById(R.id.m_recyclerview);
        Calendar now = Calendar.getInstance();
        // MONTH is zero-based, so one is added for the label.
        String month = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月收益\n¥48.5\n";
        // The ticket was ¥970 and earned 48.5. Lines starting with a four-digit year and a dash
        // are removed, since they change from run to run.
        assertEquals("机票推荐\n收益：48.5元\n北京-上海\n北京-上海 1张  金额 ¥970\n", shown(row(list, 0)).replaceAll("\\d{4}-.*\n", ""));
        assertTrue(shown(page), shown(page).startsWith("累计收益\n¥48.5\n") && shown(page).contains(month));

        aYearBack(page);
        waitFor(() -> shown(page).contains((now.get(Calendar.YEAR) - 1) + "年" + (now.get(Calendar.MONTH) + 1) + "月收益\n¥0\n"));
        // The month a year back has no earnings and an empty list.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * More products than a page: a page that failed to load comes at the next scroll to the end (on a
     * screen tall enough to show whole rows).
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void aPageThatFailedComesNext() throws Exception {
        copies("tuans", 10, (i, t) -> t.put("title", "加开拼团" + i));
        MainActivity main = me();
        tap(main, R.id.my_product_tv);
        MyProductActivity products = open(main, MyProductActivity.class);
        RecyclerView list = page(products, 0).findViewById(R.id.m_recyclerview);
        // The first page holds ten rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        server.stop();
        // Scrolling to the last row with the server down makes the next page fail with the network
        // toast.
        row(list, 9);
        waitFor(() -> "网络异常，请稍后重试".equals(toast()));
        restartServer();
        copies("tuans", 10, (i, t) -> t.put("title", "加开拼团" + i));
        // Scrolling back to the top and down to the end again loads the page that failed, up to
        // 加开拼团9 at position 11.
        row(list, 0);
        row(list, 9);
        assertTrue(shown(row(list, 11)).contains("加开拼团9"));
    }
}
